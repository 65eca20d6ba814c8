/*
 * Handles the registration reply by toggling the submit button's progress. On success it toasts,
 * returns RESULT_OK and finishes the activity; otherwise it toasts the server's result message.
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class RegisterCallback implements Callback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onFailure() {
		activity.submitButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.submitButton.hideProgress();
		if (response != null && response.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("恭喜您,注册成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
