package com.daldenia.nyfavor.fragment;

import android.widget.ListView;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.ProductPageResponse;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.List;

final class ProductLoadCallback implements Callback {
    final ProductListFragment fragment;
    private final boolean isRefresh;
    private final boolean isAppend;
    private final int filterOne;
    private final int filterTwo;
    private final int filterThree;

    ProductLoadCallback(ProductListFragment fragment, boolean refresh,boolean append,int cat_id,int order_id,int sort_id) {
        this.fragment = fragment;
        isRefresh = refresh;
        isAppend = append;
        filterOne = cat_id;
        filterTwo = order_id;
        filterThree = sort_id;
    }

    @Override
    public final void onFailure() {
        if (isRefresh) {
            fragment.statusHelper.showLoading();
        }
        if (!isAppend && !isRefresh) {
            ((ListView) fragment.listView.getRefreshableView()).addFooterView(fragment.footerView);
            fragment.listView.setOnLastItemVisibleListener(null);
        }
    }

    @Override
    public final void onSuccess(final BaseResponse baseResponse) {
        int cat_id = fragment.filterView.getCategory().getId();
        int order_id = fragment.filterView.getArea().getId();
        int sort_id = fragment.filterView.getOrder().getId();

        if (isAppend) {
            if(!isRefresh){
                fragment.listView.onRefreshComplete();
            }
        } else {
            ((ListView) fragment.listView.getRefreshableView()).removeFooterView(fragment.footerView);
        }
        // Ignore results for a filter selection that is no longer current
        if(cat_id != filterOne || order_id != filterTwo || sort_id != filterThree){
            return;
        }
        if (isRefresh) {
            fragment.statusHelper.hide();
        }
        if (baseResponse == null || baseResponse.getStatus() != BaseResponse.RET_SUCCESS) {
            ToastUtils.showShort(baseResponse.getResultMessage());

            if (isRefresh) {
                if(baseResponse.getStatus() == 6001){
                    fragment.statusHelper.showError();
                }else{
                    fragment.statusHelper.showEmpty();
                }
            } else if (!isAppend) {
                fragment.page--;
                fragment.listView.setOnLastItemVisibleListener(fragment);
            }
        } else {
            ProductPageResponse response = (ProductPageResponse)baseResponse;
            final List items = response.getProducts();
            if (isAppend) {
                fragment.productAdapter.setItems(items);
                ((ListView) fragment.listView.getRefreshableView()).setSelection(0);
                if (response.isHasNext()) {
                    fragment.listView.setOnLastItemVisibleListener(fragment);
                }
            } else if (fragment.productAdapter.getCount() != 0) {
                fragment.productAdapter.appendItems(items);
                if (response.isHasNext()) {
                    fragment.listView.setOnLastItemVisibleListener(fragment);
                }
            }
        }
    }
}
