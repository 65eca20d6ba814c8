/*
 * Applies a page of activities from a list request to ActivityListFragment, and the mode decides
 * where the results go. Modes 0 and 1 prepend, and mode 1 also ends the pull-to-refresh animation.
 * Mode 2 appends and re-arms the last-item listener only when the server reports more pages. On a
 * non-success status it toasts the message and, if the list is empty, shows the error view for
 * status 6001 or the empty view otherwise.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.ActivityListResponse;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ListLoadCallback implements Callback {

	private final int mode;
	private final boolean showIndicator;
	final ActivityListFragment host;

	ListLoadCallback(ActivityListFragment host, int mode, boolean showIndicator) {
		this.host = host;
		this.mode = mode;
		this.showIndicator = showIndicator;
	}

	@Override
	public final void onFailure() {
		// A failed mode 0 load empties the list; a failed mode 2 load detaches the last-item
		// listener.
		if (mode == 0) {
			host.adapter.clear();
		}
		if (showIndicator) {
			host.statusHelper.showLoading();
		}
		if (mode == 2) {
			host.listView.setOnLastItemVisibleListener(null);
		}
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		if (mode == 1) {
			host.listView.onRefreshComplete();
		}
		if (showIndicator) {
			host.statusHelper.hide();
		}
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ActivityListResponse res = (ActivityListResponse) response;
			// The page is kept in host.items as well as added to the adapter.
			host.items = res.getActivities();
			if (host.items != null && host.items.size() != 0) {
				if (mode == 0 || mode == 1) {
					host.adapter.prependItems(host.items);
				} else {
					host.adapter.appendItems(host.items);
					if (res.isHasNext()) {
						host.listView.setOnLastItemVisibleListener(host);
					}
				}
			}
		} else {
			ToastUtils.showShort(response.getResultMessage());
			if (host.adapter == null || host.adapter.getCount() == 0) {
				if (response.getStatus() == 6001) {
					host.statusHelper.showError();
				} else {
					host.statusHelper.showEmpty();
				}
			}
			// A rejected mode 2 page restores the listener regardless of hasNext, so scrolling to
			// the end retries.
			if (mode == 2) {
				host.listView.setOnLastItemVisibleListener(host);
			}
		}
	}
}
