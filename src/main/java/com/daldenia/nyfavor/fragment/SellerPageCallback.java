/*
 * Handles the reply to a collected-sellers page request by updating CollectedSellersFragment's
 * adapter, pageLoader and list. onFailure clears the list only in mode 0 and disables load-more in
 * mode 2. onSuccess ends the refresh in mode 1 and hides the loader when an indicator was
 * requested. On a non-success status it toasts the server message and, when no items are shown,
 * picks the error or empty view.
 */
package com.daldenia.nyfavor.fragment;

import java.util.List;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * Applies a seller page to CollectedSellersFragment. Modes 0 and 1 prepend; mode 2 appends and enables
 * load-more only while the server reports more pages.
 */
final class SellerPageCallback implements Callback {

	private final int mode;
	private final boolean showIndicator;
	final CollectedSellersFragment owner;

	SellerPageCallback(CollectedSellersFragment owner, int mode,
			boolean showIndicator) {
		this.owner = owner;
		this.mode = mode;
		this.showIndicator = showIndicator;
	}

	@Override
	public final void onFailure() {
		if (mode == 0) {
			owner.adapter.clear();
		}
		if (showIndicator) {
			// On failure the loader is switched to its loading state, not hidden.
			owner.pageLoader.showLoading();
		}
		if (mode == 2) {
			owner.disableLoadMore();
		}
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		if (mode == 1) {
			owner.listView.onRefreshComplete();
		}
		if (showIndicator) {
			owner.pageLoader.hide();
		}
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			SellerListResponse res = (SellerListResponse) response;
			List<Seller> items = res.getSellers();
			// A null or empty page adds nothing, and in mode 2 it does not re-enable load-more.
			if (items != null && items.size() != 0) {
				if (mode == 0 || mode == 1) {
					owner.adapter.prependItems(items);
				} else {
					owner.adapter.appendItems(items);
					if (res.isHasNext()) {
						owner.enableLoadMore();
					}
				}
			}
		} else {
			ToastUtils.showShort(response.getResultMessage());
			if (owner.adapter == null || owner.adapter.getCount() == 0) {
				// Only when nothing is listed: status 6001 shows the error view, and any other
				// status shows the empty view.
				if (response.getStatus() == 6001) {
					owner.pageLoader.showError();
				} else {
					owner.pageLoader.showEmpty();
				}
			}
			// A rejected mode 2 page re-enables load-more regardless of hasNext, so scrolling can
			// retry.
			if (mode == 2) {
				owner.enableLoadMore();
			}
		}
	}
}
