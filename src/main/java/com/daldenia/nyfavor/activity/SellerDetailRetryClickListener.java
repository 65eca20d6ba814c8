package com.daldenia.nyfavor.activity;

import android.view.View;

final class SellerDetailRetryClickListener implements View.OnClickListener {
    final SellerDetailsActivity activity;

    SellerDetailRetryClickListener(SellerDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the seller detail again after a failed load.
     */
    @Override
    public void onClick(View v) {
        activity.loadSeller();
    }
}
