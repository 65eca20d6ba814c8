package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Delegates to the activity's refresh() and holds no state of its own.
 */
final class RefreshClickListener implements android.view.View.OnClickListener {

    final SellerListMapActivity activity;

    RefreshClickListener(SellerListMapActivity sellerlistmapactivity) {
        super();
        activity = sellerlistmapactivity;
    }

    public final void onClick(View view) {
        activity.refresh();
    }
}
