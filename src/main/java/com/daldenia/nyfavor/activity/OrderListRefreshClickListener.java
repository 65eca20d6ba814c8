/*
 * Reloads the order list from the start when clicked, calling loadOrders with type 0 and the
 * loading view shown.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class OrderListRefreshClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListRefreshClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders(0, true);
    }
}
