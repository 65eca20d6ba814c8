/*
 * Handles the reply to removing a seller from favorites. On success it drops that seller from
 * CollectedSellersFragment's adapter and toasts a confirmation; otherwise it toasts the server's
 * message.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class SellerUnfavoriteCallback implements Callback {

	private final Seller seller;
	final CollectedSellersFragment owner;

	SellerUnfavoriteCallback(CollectedSellersFragment owner, Seller seller) {
		this.owner = owner;
		this.seller = seller;
	}

	/**
	 * Failure does nothing, so the seller stays listed and no message appears.
	 */
	@Override
	public final void onFailure() {}

	@Override
	public final void onSuccess(BaseResponse response) {
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			owner.adapter.removeItem(seller);
			ToastUtils.showShort("取消收藏成功！");
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
