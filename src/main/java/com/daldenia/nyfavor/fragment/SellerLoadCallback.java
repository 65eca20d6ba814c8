/*
 * Handles the response of one seller-list request from SellerListFragment. It records whether the
 * request replaced the list, whether it used the full-screen status view, and the filter ids it
 * was sent with. On success it first ends the pull-to-refresh or removes the load-more footer,
 * then discards the response if the filter changed meanwhile, and otherwise replaces or appends
 * the sellers. The fragment's last-item listener is cleared on failure, and set again only when
 * more pages exist or a load-more returns a failure status.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class SellerLoadCallback implements Callback {
    final SellerListFragment fragment;
    private final boolean animated;
    private final boolean cleanCache;

    private final int categoryId;
    private final int areaId;
    private final int orderId;

    SellerLoadCallback(SellerListFragment fragment, boolean animated,boolean cleanCache,int categoryId,int areaId,int orderId) {
        this.fragment = fragment;
        this.animated = animated;
        this.cleanCache = cleanCache;
        this.categoryId = categoryId;
        this.areaId = areaId;
        this.orderId = orderId;
    }

    @Override
    public final void onFailure() {
        if (animated) fragment.statusHelper.showLoading();
        // A load-more failure shows the loading footer; the last-item listener is cleared in every
        // failure case.
        if (!cleanCache && !animated) {
            fragment.listView.getRefreshableView().addFooterView(fragment.footerView);
        }
        fragment.listView.setOnLastItemVisibleListener(null);
    }

    @Override
    public final void onSuccess(final BaseResponse baseResponse) {
        int currentCategoryId = fragment.filterView.getCategory().getId();
        int currentAreaId = fragment.filterView.getArea().getId();
        int currentOrderId = fragment.filterView.getOrder().getId();

        // Done before the stale-filter check, so the refresh spinner or the footer never stays
        // visible when the result is discarded.
        if (cleanCache) {
            if(!animated){
                fragment.listView.onRefreshComplete();
            }
        } else {
            fragment.listView.getRefreshableView().removeFooterView(fragment.footerView);
        }
        // Ignore results for a filter selection that is no longer current
        if(currentCategoryId != categoryId || currentAreaId != areaId || currentOrderId != orderId){
            return;
        }
        if (animated) fragment.statusHelper.hide();
        if (baseResponse == null || baseResponse.getStatus() != BaseResponse.RET_SUCCESS) {
            ToastUtils.showShort(baseResponse.getResultMessage());

            if (animated) {
                // Status 6001 shows the error view; other failure statuses show the empty view.
                if(baseResponse.getStatus() == 6001){
                    fragment.statusHelper.showError();
                }else{
                    fragment.statusHelper.showEmpty();
                }
            }else if (!cleanCache) {
                // Re-arms end-of-list loading after a load-more returns a failure status.
                fragment.listView.setOnLastItemVisibleListener(fragment);
            }

        } else {
            SellerListResponse response = (SellerListResponse)baseResponse;
            if (cleanCache) {
                fragment.sellerAdapter.setItems(response.getSellers());
                fragment.listView.getRefreshableView().setSelection(0);
                // The listener is re-armed only when the server reports another page.
                if (response.isHasNext()) {
                    fragment.listView.setOnLastItemVisibleListener(fragment);
                }
            } else if (fragment.sellerAdapter.getCount() != 0) {
                fragment.sellerAdapter.appendItems(response.getSellers());
                if (response.isHasNext()) {
                    fragment.listView.setOnLastItemVisibleListener(fragment);
                }
            }
        }
    }
}
