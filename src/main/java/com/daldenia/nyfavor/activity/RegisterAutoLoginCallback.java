/*
 * Handles the reply to the automatic login after registration. A success status calls
 * RegisterActivity.autoLogin for the activity, any other status toasts the server's message, and
 * onFailure does nothing.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class RegisterAutoLoginCallback implements Callback {
	final RegisterActivity activity;

	RegisterAutoLoginCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			RegisterActivity.autoLogin(activity);
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
