/*
 * Passes a tapped comment link's Purchase, read from the view's tag, to the adapter's listener and
 * then refreshes the list. Without a listener the tap is ignored.
 */
package com.daldenia.nyfavor.adapter;

import android.view.View;

import com.daldenia.nyfavor.model.Purchase;

final class CommentClickListener implements View.OnClickListener {
	final OrderAdapter	adapter;

	CommentClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onCommentClick((Purchase) view.getTag());
			adapter.notifyDataSetChanged();
		}
	}
}
