package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Booking;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.OrderDetailResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.DateFormatUtils;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * 订单详情（预订信息）的加载结果
 */
final class OrderDetailCallback implements Callback {
    final OrderDetailsActivity activity;

    OrderDetailCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.stateView.showLoading();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.stateView.hide();
        if (response.getStatus() == BaseResponse.RET_SUCCESS) {
            Booking booking = ((OrderDetailResponse) response).getOrderDetails();
            if (booking != null) {
                activity.mealText.setText(booking.getMeal());
                activity.phoneText.setText(booking.getTelephone());
                // 已确定的订单显示确定时间
                if (booking.getExpressTime() != 0) {
                    activity.orderTimeText.setText("订单确定时间：" + DateFormatUtils
                            .formatTimestamp(Long.valueOf(booking.getExpressTime()), "yyyy-MM-dd"));
                }
            }
        } else if (!AuthUtils.handleLoginExpired(activity, response)) {
            ToastUtils.showShort(response.getResultMessage());
            activity.stateView.showError();
        }
    }
}
