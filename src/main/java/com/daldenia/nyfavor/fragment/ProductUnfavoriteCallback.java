/*
 * Handles the reply to removing a product from favorites. On success it drops that product from
 * CollectedProductsFragment's adapter and toasts a confirmation; otherwise it toasts the server's
 * message.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ProductUnfavoriteCallback implements Callback {

	private final Product product;
	final CollectedProductsFragment owner;

	ProductUnfavoriteCallback(CollectedProductsFragment owner, Product product) {
		this.owner = owner;
		this.product = product;
	}

	/**
	 * Failure does nothing, so the product stays listed and no message appears.
	 */
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			owner.adapter.removeItem(product);
			ToastUtils.showShort("取消收藏成功！");
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
