/*
 * Click handler that sends a tap on the seller map's back view to the activity's normal back
 * behaviour.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class SellerMapBackListener implements View.OnClickListener {

    final SellerMapActivity activity;

    SellerMapBackListener(SellerMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
