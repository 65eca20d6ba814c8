package com.daldenia.nyfavor.activity;

import android.view.View;

final class ProductDetailRetryClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailRetryClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the product detail again after a failed load.
     */
    @Override
    public void onClick(View v) {
        activity.loadDetail();
    }
}
