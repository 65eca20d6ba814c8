/*
 * Click handler that zooms the list map in through the activity's map controller on each tap.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {

    final SellerListMapActivity activity;

    ZoomInClickListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.mapController.zoomIn();
    }
}
