/*
 * Handles the reply to a lottery request made from the product detail screen. It toggles the
 * reservation button's progress. On a successful DetailResponse it stamps the product name onto
 * the returned shipment, opens DrawActivity with that shipment, and toasts whether the user has
 * just joined or had already joined.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Shipment;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.DetailResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class LotteryCallback implements Callback {
	final ProductDetailActivity activity;

	LotteryCallback(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.reservationButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.reservationButton.hideProgress();
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			DetailResponse detailResponse = (DetailResponse) response;
			Shipment shipment = detailResponse.getDetail();
			// The product name is set as the carrier on the shipment before the shipment goes
			// into the intent.
			String carrier = activity.product.getName();
			shipment.setProductName(carrier);
			Intent intent = new Intent(activity, DrawActivity.class);
			intent.putExtra(DrawActivity.drawExtraKey, shipment);
			activity.startActivity(intent);
			// A shipment status of 0 picks the first-time-joined toast, and any other status picks
			// the already-joined one. The draw screen opens in both cases.
			if (shipment.getStatus() == 0) {
				ToastUtils.showShort("参与抽奖成功");
			} else {
				ToastUtils.showShort("已经参与过抽奖");
			}
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
