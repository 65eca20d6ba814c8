package com.daldenia.nyfavor.activity;

import android.app.Activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * Handles the result of the code login. RESULT_OK lets LoginActivity close as well.
 */
final class LoginNoUserCallback implements Callback {
	final LoginNoUserActivity activity;

	LoginNoUserCallback(LoginNoUserActivity loginNoUserActivity) {
		activity = loginNoUserActivity;
	}

	@Override
	public void onFailure() {
		activity.loginButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.loginButton.hideProgress();
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("登录成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.showShort(response.getResultMessage());
		}
	}
}
