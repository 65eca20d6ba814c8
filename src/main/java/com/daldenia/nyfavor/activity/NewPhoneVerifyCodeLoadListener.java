/*
 * Handles the reply to the request for a code sent to the new phone number. It clears the code
 * view's loading state. On success it focuses the new code field, shows a toast and starts the
 * code view's countdown; on failure it only shows a retry toast.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class NewPhoneVerifyCodeLoadListener implements Callback {
	final ChangeBoundPhone activity;
	
	/**
	 * 回调
	 * @param activity
	 */
	NewPhoneVerifyCodeLoadListener(ChangeBoundPhone activity) {
		this.activity = activity;
	}
	
	public final void onFailure() {
		activity.newPhoneCodeView.setLoading(true);
	}
	
	/**
	 * Callback传递一个参数BaseResponse response
	 */
	public final void onSuccess(BaseResponse response)
	{
		activity.newPhoneCodeView.setLoading(false);
		if(response.getStatus() == BaseResponse.RET_SUCCESS)
		{
			activity.newCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			activity.newPhoneCodeView.startCountdown();
		} else
		{
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}

}
