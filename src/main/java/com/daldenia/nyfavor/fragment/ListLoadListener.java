/*
 * Handles the reply to a HomeFragment product list request. A success status ends the
 * pull-to-refresh, removes the animation header from the list and gives the products to the
 * adapter. Any other status shows the server message as a toast. showLoading decides whether
 * headerAnimator is touched at all, so a load started without the loading header leaves it alone.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.ProductListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ListLoadListener implements Callback {
	final HomeFragment fragment;
	private final boolean showLoading;

	ListLoadListener(HomeFragment listFragment,
			boolean isShowLoading) {
		this.fragment = listFragment;
		this.showLoading = isShowLoading;
	}

	@Override
	public final void onFailure() {
		if (this.showLoading)
			this.fragment.headerAnimator.showLoading();
	}

	@Override
	public final void onSuccess(BaseResponse baseResponse) {
		// 列表数据刷新接口
		this.fragment.listView.onRefreshComplete();
		// Only a RET_SUCCESS reply is treated as a product list, and the cast below relies on
		// that.
		if (baseResponse.getStatus() == BaseResponse.RET_SUCCESS) {
			if (this.showLoading)
				this.fragment.headerAnimator.hide();

			// 删除动画界面
			this.fragment.listView.getRefreshableView()
					.removeHeaderView(this.fragment.animHeaderView);
			ProductListResponse response = (ProductListResponse)baseResponse;
			// 重新设置Item数据
			this.fragment.adapter
					.setItems(response.getProducts());
			// 刷新结束
			this.fragment.listView.onRefreshComplete();
		} else {
			// 提示错误信息
			ToastUtils.showShort(baseResponse.getResultMessage());
			if (this.showLoading)
				this.fragment.headerAnimator.showError();
		}
	}
}
