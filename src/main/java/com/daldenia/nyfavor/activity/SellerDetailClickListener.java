package com.daldenia.nyfavor.activity;

import android.view.View;

final class SellerDetailClickListener implements View.OnClickListener {
    final /* synthetic */ SellerDetailsActivity activity;

    SellerDetailClickListener(SellerDetailsActivity sellerdetails) {
        activity = sellerdetails;
    }

    /**
     * Opens the seller detail view of the enclosing activity.
     */
    @Override
    public void onClick(View v) {
        activity.loadSeller();
    }
}
