/*
 * Applies an order-list reply to OrderListActivity's adapter, pull-to-refresh view, footer and
 * state view. The type chosen at construction decides the path: types 0 and 1 prepend results,
 * while type 2 appends them and manages the paging footer and the last-item listener.
 * showLoadingView decides whether the state view's loading screen is shown and hidden. Error
 * replies go through login-expiry handling before a toast and an error screen.
 */
package com.daldenia.nyfavor.activity;

import android.widget.ListView;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.OrderListResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.List;

final class OrderListCallback implements Callback {
    final OrderListActivity activity;
    // 0: full refresh, 1: pull-down refresh, 2: next page
    private final int type;
    private final boolean showLoadingView;

    OrderListCallback(OrderListActivity activity, int type, boolean showLoadingView) {
        this.activity = activity;
        this.type = type;
        this.showLoadingView = showLoadingView;
    }

    @Override
    public void onFailure() {
        if (type == 0) {
            activity.adapter.clear();
        }
        if (showLoadingView) {
            activity.stateView.showLoading();
        }
        // For type 2 the footer is added and the last-item listener removed, so no further page
        // request fires while this one is pending. onSuccess removes the footer, and restores the
        // listener only when the reply had more pages or was an error not handled as login expiry.
        if (type == 2) {
            ListView listView = activity.refreshView.getRefreshableView();
            listView.addFooterView(activity.footerView);
            activity.refreshView.setOnLastItemVisibleListener(null);
        }

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (type == 1) {
            activity.refreshView.onRefreshComplete();
        } else if (type == 2) {
            ListView listView = activity.refreshView.getRefreshableView();
            listView.removeFooterView(activity.footerView);
        }
        if (showLoadingView) {
            activity.stateView.hide();
        }
        if (response.getStatus() == BaseResponse.RET_SUCCESS) {
            OrderListResponse orderListResponse = (OrderListResponse)response;
            List list = orderListResponse.getOrders();
            if (list != null && list.size() != 0) {
                if (type == 0 || type == 1) {
                    activity.adapter.prependItems(list);
                } else {
                    activity.adapter.appendItems(list);
                    boolean hasNext = orderListResponse.isHasNext();
                    if (hasNext) {
                        activity.refreshView.setOnLastItemVisibleListener(activity);
                    }
                }
            }
        } else if (!AuthUtils.handleLoginExpired(activity, response)) {
            ToastUtils.showShort(response.getResultMessage());
            // The error screen replaces the list only when nothing is shown yet, so earlier pages
            // stay visible after a failed refresh or next-page load.
            if (activity.adapter == null || activity.adapter.getCount() == 0) {
                if (response.getStatus() == 6001) {
                    activity.stateView.showError();
                } else {
                    activity.stateView.showError();
                }
            }
            if (type == 2) {
                activity.refreshView.setOnLastItemVisibleListener(activity);
            }
        }
    }
}
