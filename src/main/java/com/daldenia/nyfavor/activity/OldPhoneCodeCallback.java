/*
 * Handles the reply to a verification-code request for the old phone number: it clears the code
 * view's loading state, and on success focuses the old-code field and starts the resend countdown.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class OldPhoneCodeCallback implements Callback {
	
	final ChangeBoundPhoneActivity activity;
	
	OldPhoneCodeCallback(ChangeBoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.oldPhoneCodeView.setLoading(true);
	}

	@Override
	public void onSuccess(BaseResponse br) {
		activity.oldPhoneCodeView.setLoading(false);
		if (br.getStatus() == BaseResponse.RET_SUCCESS) {
			activity.oldCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			activity.oldPhoneCodeView.startCountdown();
		} else {
			// A fixed retry message is shown whatever the server returned, and the countdown is
			// not started.
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}
}
