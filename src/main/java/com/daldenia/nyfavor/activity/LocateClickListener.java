package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Delegates to the activity's locate() and holds no state of its own.
 */
final class LocateClickListener implements android.view.View.OnClickListener {

    final SellerListMapActivity activity;

    LocateClickListener(SellerListMapActivity sellerlistmapactivity) {
        super();
        activity = sellerlistmapactivity;
    }

    public final void onClick(View view) {
        activity.locate();
    }
}
