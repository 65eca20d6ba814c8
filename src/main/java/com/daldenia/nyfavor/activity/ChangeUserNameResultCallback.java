/*
 * Handles the reply to a user-name change: on a success status it returns the new name to the
 * calling activity as RESULT_OK and closes ChangeUserNameActivity. On an error status it shows the
 * server's message.
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ChangeUserNameResultCallback implements Callback {
	
	final ChangeUserNameClickListener owner;
	private final String userName;
	
	ChangeUserNameResultCallback(ChangeUserNameClickListener owner, String userName) {
		this.owner = owner;
		this.userName = userName;
	}
	
	@Override
	public void onFailure() {
		owner.activity.submitButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse br) {
		// Hidden before any status check, so the indicator clears even when the reply is null.
		owner.activity.submitButton.hideProgress();
		if (br != null && br.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("亲，修改成功了");
			
			Intent intent = new Intent();
			// The name captured when the request was sent becomes the result extra, so the caller
			// can update its display without reloading.
			intent.putExtra(ChangeUserNameActivity.EXTRA_USER_NAME, userName);
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
		} else if (br != null) {
			ToastUtils.showShort(br.getResultMessage());
		}
	}

}
