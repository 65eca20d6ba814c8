package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.ApiClient;

/**
 * 商家输入商家密码后验证订单
 */
final class OrderVerifyListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderVerifyListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String pwd = activity.pwdEdit.getText().toString();
        ApiClient.getInstance().verifyOrderPassword(activity, activity.order.getId(), pwd,
                new OrderVerifyCallback(this));
    }
}
