package com.daldenia.nyfavor.activity;

import android.view.View;

final class ProductDetailClickListener implements View.OnClickListener {
    final /* synthetic */ ProductDetailActivity activity;

    ProductDetailClickListener(ProductDetailActivity this$0) {
        activity = this$0;
    }

    /**
     * Opens the product detail view of the enclosing activity.
     */
    @Override
    public void onClick(View arg0) {
        activity.loadDetail();
    }
}
