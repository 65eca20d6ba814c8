package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Delegates to the activity's refresh() and holds no state of its own.
 */
final class SellerMapRefreshListener implements android.view.View.OnClickListener {

    final SellerMapActivity activity;

    SellerMapRefreshListener(SellerMapActivity sellermapactivity) {
        super();
        activity = sellermapactivity;
    }

    public final void onClick(View view) {
        activity.refresh();
    }
}
