/*
 * Handles the order verification reply for the activity held by an OrderVerifyListener. It toggles
 * the verify button's progress. On success it shows the order confirmation date, hides the button,
 * marks the order status as 1, saves the order and puts the updated order in the result intent.
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.view.View;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.ExpressTimeResponse;
import com.daldenia.nyfavor.util.DateFormatUtils;
import com.daldenia.nyfavor.util.ToastUtils;

final class OrderVerifyCallback implements Callback {
    final OrderVerifyListener listener;

    OrderVerifyCallback(OrderVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        listener.activity.verifyButton.showProgress();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        listener.activity.verifyButton.hideProgress();
        if (response.getStatus() == BaseResponse.RET_SUCCESS) {
            ExpressTimeResponse expressTimeResponse = (ExpressTimeResponse)response;
            String msg = DateFormatUtils.formatTimestamp(Long.valueOf(expressTimeResponse.getExpressTime()), "yyyy-MM-dd");
            listener.activity.orderTimeText.setText("订单确定时间：" + msg);
            ToastUtils.showShort("验证成功");
            listener.activity.verifyButton.setVisibility(View.GONE);
            // The status change comes before updateOrder and toExtra, so both the saved order and
            // the returned extra carry status 1. setResult with RESULT_OK lets the calling screen
            // pick up the change.
            listener.activity.order.setStatus(1);
            listener.activity.updateOrder();
            listener.activity.intent.putExtra(OrderDetailsActivity.EXTRA_ORDER, listener.activity.order.toExtra());
            listener.activity.setResult(Activity.RESULT_OK, listener.activity.intent);
        } else {
            ToastUtils.showShort("验证失败");
        }
    }
}
