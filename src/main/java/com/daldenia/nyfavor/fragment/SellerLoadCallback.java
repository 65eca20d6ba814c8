package com.daldenia.nyfavor.fragment;

import android.widget.ListView;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class SellerLoadCallback implements Callback {
    final SellerListFragment fragment;
    private final boolean isRefresh;
    private final boolean isAppend;

    private final int filterOne;
    private final int filterTwo;
    private final int filterThree;

    SellerLoadCallback(SellerListFragment fragment, boolean refresh,boolean append,int f1,int f2,int f3) {
        this.fragment = fragment;
        isRefresh = refresh;
        isAppend = append;
        filterOne = f1;
        filterTwo = f2;
        filterThree = f3;
    }

    @Override
    public final void onFailure() {
        if (isRefresh) fragment.statusHelper.showLoading();
        if (!isAppend && !isRefresh) {
            ((ListView) fragment.listView.getRefreshableView()).addFooterView(fragment.footerView);
        }
        fragment.listView.setOnLastItemVisibleListener(null);
    }

    @Override
    public final void onSuccess(final BaseResponse baseResponse) {
        int cat_id = fragment.filterView.getCategory().getId();
        int area_id = fragment.filterView.getArea().getId();
        int order_id = fragment.filterView.getOrder().getId();

        if (isAppend) {
            if(!isRefresh){
                fragment.listView.onRefreshComplete();
            }
        } else {
            ((ListView) fragment.listView.getRefreshableView()).removeFooterView(fragment.footerView);
        }
        // Ignore results for a filter selection that is no longer current
        if(cat_id != filterOne || area_id != filterTwo || order_id != filterThree){
            return;
        }
        if (isRefresh) fragment.statusHelper.hide();
        if (baseResponse == null || baseResponse.getStatus() != BaseResponse.RET_SUCCESS) {
            ToastUtils.showShort(baseResponse.getResultMessage());

            if (isRefresh) {
                if(baseResponse.getStatus() == 6001){
                    fragment.statusHelper.showError();
                }else{
                    fragment.statusHelper.showEmpty();
                }
            }else if (!isAppend) {
                fragment.listView.setOnLastItemVisibleListener(fragment);
            }

        } else {
            SellerListResponse response = (SellerListResponse)baseResponse;
            if (isAppend) {
                fragment.sellerAdapter.setItems(response.getSellers());
                ((ListView) fragment.listView.getRefreshableView()).setSelection(0);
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
