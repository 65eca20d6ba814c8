package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * 这是修改手机安全号的地方
 *
 */
final class ChangePhoneLoadListener implements Callback {
	final ChangeBoundPhone phone;
	
	ChangePhoneLoadListener(ChangeBoundPhone changeboundphone)
	{
		super();
		phone = changeboundphone;
	}
	
	public final void onFailure() {
		phone.submitButton.showProgress();
	}
	
	public final void onSuccess(BaseResponse baseresponse){
		// The loading dialog closes on either outcome; only success finishes the screen, so the
		// form stays open after a failure.
		phone.submitButton.hideProgress();
		if(baseresponse.getStatus() == BaseResponse.RET_SUCCESS)
		{
			ToastUtils.showShort("修改手机号码成功");
			phone.finish();
		}
		else
		{
			ToastUtils.showShort("修改手机号码失败");
		}
	}

}
