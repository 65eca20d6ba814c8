/*
 * On click, reloads the comment list from scratch with loadType 0 and the full-screen loading
 * state shown.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {
	
	final CommentListActivity activity;
	
	CommentRetryClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadComments(0, true);
	}
}
