/*
 * Click handler that zooms the seller map out through the activity's map controller on each tap.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class SellerMapZoomOutListener implements View.OnClickListener {

    final SellerMapActivity activity;

    SellerMapZoomOutListener(SellerMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.mapController.zoomOut();
    }
}
