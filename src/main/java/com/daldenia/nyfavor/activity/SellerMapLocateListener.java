package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Delegates to the activity's locate() and holds no state of its own.
 */
final class SellerMapLocateListener implements View.OnClickListener {

    final SellerMapActivity activity;

    SellerMapLocateListener(SellerMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.locate();
    }
}
