/*
 * Retry-button handler for SellerListFragment's status view; it reloads with the list replaced and
 * the animated status view, keeping the current page value.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

final class SellerRetryListener implements View.OnClickListener {
    final SellerListFragment sellerListFragment;

    SellerRetryListener(SellerListFragment fragment) {
        this.sellerListFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.sellerListFragment.loadSellers(true,true);
    }
}
