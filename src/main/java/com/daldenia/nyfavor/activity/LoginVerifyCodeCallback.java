package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * Handles the response to a request for a verification code on the code login screen.
 */
final class LoginVerifyCodeCallback implements Callback {
	final LoginNoUserActivity activity;

	LoginVerifyCodeCallback(LoginNoUserActivity loginNoUserActivity) {
		activity = loginNoUserActivity;
	}

	@Override
	public void onFailure() {
		activity.authCodeButton.setLoading(true);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.authCodeButton.setLoading(false);
		// Only on success does focus move to the code input and the countdown start.
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("获取验证码成功");
			activity.verifyCodeEdit.requestFocus();
			activity.authCodeButton.startCountdown();
		} else {
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}
}
