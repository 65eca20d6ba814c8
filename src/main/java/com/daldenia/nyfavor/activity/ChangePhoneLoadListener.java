/*
 * Handles the reply to the change-phone request for ChangeBoundPhone. On success it shows a toast
 * and closes the screen; otherwise it shows a failure toast and the screen stays open for another
 * try.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * 这是修改手机安全号的地方
 *
 */
final class ChangePhoneLoadListener implements Callback {
	final ChangeBoundPhone activity;
	
	ChangePhoneLoadListener(ChangeBoundPhone activity)
	{
		this.activity = activity;
	}
	
	public final void onFailure() {
		activity.submitButton.showProgress();
	}
	
	public final void onSuccess(BaseResponse response){
		// Progress ends before the status check, so the button is usable again on either outcome.
		activity.submitButton.hideProgress();
		if(response.getStatus() == BaseResponse.RET_SUCCESS)
		{
			ToastUtils.showShort("修改手机号码成功");
			activity.finish();
		}
		else
		{
			ToastUtils.showShort("修改手机号码失败");
		}
	}

}
