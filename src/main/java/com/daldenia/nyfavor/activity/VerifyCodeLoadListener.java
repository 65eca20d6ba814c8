/*
 * Handles the reply to the request for a code sent to the old phone number. It clears the code
 * view's loading state. On success it focuses the old code field, shows a toast and starts the
 * code view's countdown; on failure it only shows a retry toast.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class VerifyCodeLoadListener implements Callback {
	
	final ChangeBoundPhone activity;
	
	VerifyCodeLoadListener(ChangeBoundPhone activity) {
		this.activity = activity;
	}
	
	public final void onFailure() {
		activity.oldPhoneCodeView.setLoading(true);
	}
	
	public final void onSuccess(BaseResponse response)
	{
		// Loading ends before the status check, so it ends on both outcomes.
		activity.oldPhoneCodeView.setLoading(false);
		if(response.getStatus() == BaseResponse.RET_SUCCESS)
		{
			activity.oldCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			activity.oldPhoneCodeView.startCountdown();//倒计时
		} else
		{
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}

}
