/*
 * Handles the reply to a verification-code request for the new phone number: it clears the code
 * view's loading state, and on success focuses the new-code field and starts the resend countdown.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class NewPhoneCodeCallback implements Callback {

	final ChangeBoundPhoneActivity activity;
	
	NewPhoneCodeCallback(ChangeBoundPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure() {
		activity.newPhoneCodeView.setLoading(true);
	}

	@Override
	public void onSuccess(BaseResponse br) {
		activity.newPhoneCodeView.setLoading(false);
		if (br.getStatus() == BaseResponse.RET_SUCCESS) {
			activity.newCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			activity.newPhoneCodeView.startCountdown();
		} else {
			// Unlike the other callbacks, this shows a fixed retry message rather than the
			// server's result message.
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}
}
