/*
 * Sends the text from FeedBackActivity's content field as feedback, rejecting a completely empty
 * field with a toast.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;

final class FeedBackClickListener implements View.OnClickListener {
	
	final FeedBackActivity activity;
	
	FeedBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString();
		// Only the exact empty string is rejected, so whitespace-only content is sent.
		if (content.equals("")) {
			ToastUtils.showShort("请输入内容");
		} else {
			ApiClient.getInstance().sendFeedback(activity, content, new FeedBackResultCallback(this));
		}
	}
}
