package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * Handles the result of the name/password login. The session is already stored when this runs.
 */
final class LoginCallback implements Callback {
	final LoginActivity activity;

	LoginCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onFailure() {
		activity.loginButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.loginButton.hideProgress();
		// Success closes the login screen; any other status shows the server message.
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("登录成功");
			activity.finish();
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
