/*
 * Closes FeedBackActivity with a confirmation toast when the feedback reply has a success status.
 * Any other status does nothing, and onFailure has no body.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class FeedBackResultCallback implements Callback {
	
	final FeedBackClickListener owner;
	
	FeedBackResultCallback(FeedBackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(BaseResponse br) {
		if (br.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("提交成功");
			owner.activity.finish();
		}
	}
}
