/*
 * Handles the order submit reply for SubmitOrderActivity. On success it builds a local Purchase
 * from the new order id and the on-screen product and count, opens OrderDetailsActivity with it
 * and closes the order screen. Otherwise AuthUtils handles an expired login, and any other error
 * shows the server message.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Purchase;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.OrderIdResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.ToastUtils;

final class SubmitOrderLoadListener implements Callback {

    final SubmitOrderActivity activity;

    SubmitOrderLoadListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.submitButton.showProgress();

    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // The submit button's progress ends before the status check, so it ends on both outcomes.
        activity.submitButton.hideProgress();
        if(response.getStatus() == BaseResponse.RET_SUCCESS)
        {
            ToastUtils.showShort("\u4E0B\u5355\u6210\u529F");
            OrderIdResponse orderIdResponse = (OrderIdResponse)response;
            // The purchase is built on the device from the order id plus the product and count the
            // user chose, not read back from the server.
            Purchase purchase = new Purchase();
            purchase.setId(orderIdResponse.getOrderId());
            purchase.setPid(activity.product.getPid());
            purchase.setName(activity.product.getName());
            purchase.setLogo(activity.product.getLogo());
            // The total is count times the current price; for example, 3 items at a price of 20
            // give 60.
            purchase.setTotalPrice(activity.count * activity.product.getNowPrice());
            purchase.setProductNum(activity.count);
            // Buy time is in seconds since the epoch, taken from the device clock.
            purchase.setBuyTime(System.currentTimeMillis() / 1000L);
            // Total and status both start at 0 for the new order.
            purchase.setTotal(0);
            purchase.setStatus(0);
            Intent intent = new Intent(activity, OrderDetailsActivity.class);
            intent.putExtra(OrderDetailsActivity.EXTRA_PURCHASE, purchase);
            activity.startActivity(intent);
            // Finishing after the start takes the order screen off the back stack, so back from
            // the details does not return to it.
            activity.finish();
        } else
        if(!AuthUtils.handleLoginExpired(activity, response))
            ToastUtils.showShort(response.getResultMessage());
    }
}
