package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class VerifyCodeLoadListener implements Callback {
	
	final ChangeBoundPhone phone;
	
	VerifyCodeLoadListener(ChangeBoundPhone paramChangeBoundPhone) {
		phone = paramChangeBoundPhone;
	}
	
	public final void onFailure() {
		phone.oldPhoneCodeView.setLoading(true);
	}
	
	public final void onSuccess(BaseResponse baseresponse)
	{
		// The sending state is cleared before the status check, so it resets on both outcomes.
		phone.oldPhoneCodeView.setLoading(false);
		if(baseresponse.getStatus() == BaseResponse.RET_SUCCESS)
		{
			phone.oldCodeEdit.requestFocus();
			ToastUtils.showShort("获取验证码成功");
			// The countdown starts only on success; a failure just shows a toast.
			phone.oldPhoneCodeView.startCountdown();//倒计时
		} else
		{
			ToastUtils.showShort("获取验证码失败，请重试");
		}
	}

}
