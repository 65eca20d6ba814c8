/*
 * Applies the result of one comment-list load to CommentListActivity. loadType selects the mode: 0
 * replaces the list, 1 is a pull-to-refresh whose items are prepended, and 2 (or any other value)
 * is a load-more whose items are appended. onFailure sets the views up for the load, and onSuccess
 * undoes that setup and then applies the data or the error state. For type 2, the last-item
 * listener is removed in onFailure and added back in onSuccess only under the conditions shown
 * there.
 */
package com.daldenia.nyfavor.activity;

import android.widget.ListView;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.CommentListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.List;

final class CommentListLoadCallback implements Callback {

	final CommentListActivity activity;
	private final int loadType;
	private final boolean showLoading;
	
	CommentListLoadCallback(CommentListActivity activity, int loadType, boolean showLoading) {
		this.activity = activity;
		this.loadType = loadType;
		this.showLoading = showLoading;
	}
	
	/**
	 * loadType 0 empties the list first. When showLoading is set, the full-screen loading state is
	 * shown.
	 */
	@Override
	public void onFailure() {
		if (loadType == 0) {
			activity.commentAdapter.clear();
		}
		if (showLoading) {
			activity.loadStateView.showLoading();
		}
		if (loadType == 2) {
			//开启底部加载提示
			ListView refreshListView = activity.refreshListView.getRefreshableView();
			// Removing the last-item listener keeps a second end-of-list load from starting while
			// this one is pending.
			refreshListView.addFooterView(activity.footerView);
			activity.refreshListView.setOnLastItemVisibleListener(null);	
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Each branch undoes what onFailure set up for the same loadType (refresh spinner, or the
		// footer for load-more) before the response is inspected.
		if (loadType == 1) {
			activity.refreshListView.onRefreshComplete();
		} else if (loadType == 2) {
			//移除底部加载提示
			ListView refreshListView = activity.refreshListView.getRefreshableView();
			refreshListView.removeFooterView(activity.footerView);
		}
		
		if (showLoading) {
			activity.loadStateView.hide();
		}
		
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			CommentListResponse commentListResponse = (CommentListResponse) response;
			List commentList = commentListResponse.getComments();
			// A success with an empty or null list changes nothing. For type 2 it also leaves the
			// last-item listener unset, so no further page is requested.
			if (commentList != null && commentList.size() != 0) {
				if (loadType == 0) {
					activity.commentAdapter.setItems(commentList);
				} else if (loadType == 1) {
					activity.commentAdapter.prependItems(commentList);
				} else {
					activity.commentAdapter.appendItems(commentList);
					// Example: type 2 with hasNext false appends the page but leaves the listener
					// null, so scrolling to the bottom stops loading more.
					if (commentListResponse.isHasNext()) {
						activity.refreshListView.setOnLastItemVisibleListener(activity);
					}
				}
			}
		} else {
			ToastUtils.showShort(response.getResultMessage());
			// Empty and error states are shown only when nothing is already listed. A failed
			// refresh over existing comments shows just the toast.
			if (activity.commentAdapter == null || activity.commentAdapter.getCount() == 0) {
				// Status 6001 shows the empty state, and every other failing status shows the
				// error state.
				if (response.getStatus() == 6001) {
					activity.loadStateView.showEmpty();
				} else {
					activity.loadStateView.showError();
				}
			}
			
			if (loadType == 2) {
				// Re-arms load-more after a failed page, so reaching the end again retries it.
				activity.refreshListView.setOnLastItemVisibleListener(activity);
			}
		}
	}
}
