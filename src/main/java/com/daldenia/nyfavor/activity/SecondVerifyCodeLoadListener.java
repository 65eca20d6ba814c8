package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class SecondVerifyCodeLoadListener implements Callback {
	final ChangeBoundPhone phone;
	
	/**
	 * 回调
	 * @param changeboundphone
	 */
	SecondVerifyCodeLoadListener(ChangeBoundPhone changeboundphone) {
		super();
		phone = changeboundphone;
	}
	
	public final void onFailure() {
		phone.newPhoneCodeView.setLoading(true);
	}
	
	/**
	 * Callback传递一个参数Baseresponse baseresponse
	 */
	public final void onSuccess(BaseResponse baseresponse)
	{
		// The sending state is cleared before the status check, so the second button resets on
		// both outcomes.
		phone.newPhoneCodeView.setLoading(false);
		if(baseresponse.getStatus() == BaseResponse.RET_SUCCESS)
		{
			phone.newCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			// The countdown starts only on success; a failure just shows a toast.
			phone.newPhoneCodeView.startCountdown();
		} else
		{
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}

}
