/*
 * Retry-button handler for ProductListFragment's status view; it reloads the current page as a
 * replacement with the animated status view.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

final class ProductRetryListener implements View.OnClickListener {
    final ProductListFragment productListFragment;

    ProductRetryListener(ProductListFragment fragment) {
        this.productListFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.productListFragment.loadProducts(true,true);
    }
}
