/*
 * Location callback that SellerListFragment registers; once a location fix arrives it redraws the
 * seller rows without issuing a new request.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.util.LocationCallback;

final class SellerDataChangeListener implements LocationCallback {
    final SellerListFragment fragment;

    SellerDataChangeListener(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocated() {
        fragment.sellerAdapter.notifyDataSetChanged();
    }
}
