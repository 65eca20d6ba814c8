/*
 * Handles the reply to a bound-phone change for ChangeBoundPhoneActivity: it toggles the submit
 * button's progress indicator and, on a success status, returns the new number to the calling
 * activity and closes the screen.
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class BindPhoneResultCallback implements Callback {

	final ChangeBoundPhoneActivity activity;
	/**
	 * The number given when this callback was built. It is the value returned as EXTRA_PHONE on
	 * success.
	 */
	private final String phoneNumber;
	
	BindPhoneResultCallback(ChangeBoundPhoneActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onFailure() {
		activity.submitButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse br) {
		// Progress is hidden before the status check, so it goes away for both success and error
		// replies.
		activity.submitButton.hideProgress();
		if (br.getStatus() == BaseResponse.RET_SUCCESS) {
			ToastUtils.showShort("修改手机号码成功");
			
			Intent intent = new Intent();
			intent.putExtra(ChangeBoundPhoneActivity.EXTRA_PHONE, phoneNumber);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// On an error status the server's own message is shown, and the screen stays open for
			// another try.
			ToastUtils.showShort(br.getResultMessage());
		}
	}
}
