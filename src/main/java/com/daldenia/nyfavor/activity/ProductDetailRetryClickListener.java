package com.daldenia.nyfavor.activity;

import android.view.View;

final class ProductDetailRetryClickListener implements View.OnClickListener {
    final /* synthetic */ ProductDetailActivity activity;

    ProductDetailRetryClickListener(ProductDetailActivity this$0) {
        activity = this$0;
    }

    /**
     * Loads the product detail again after a failed load.
     */
    @Override
    public void onClick(View arg0) {
        activity.loadDetail();
    }
}
