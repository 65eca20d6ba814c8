package com.daldenia.nyfavor.activity;

import android.view.View;

final class OrderListRefreshClickListener implements View.OnClickListener {
    final /* synthetic */ OrderListActivity activity;

    OrderListRefreshClickListener(OrderListActivity this$0) {
        activity = this$0;
    }

    /**
     * Reloads the order list as a full refresh (type 0), with the loading view shown.
     */
    @Override
    public void onClick(View arg0) {
        activity.loadOrders(0, true);
    }
}
