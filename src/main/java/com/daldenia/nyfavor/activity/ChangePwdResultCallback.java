/*
 * Handles the reply to a password change from ChangePwdClickListener: it hides the submit progress
 * indicator, shows the server message on an error status, and closes ChangePwdActivity on success.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ChangePwdResultCallback implements Callback {
	
	final ChangePwdClickListener owner;
	
	ChangePwdResultCallback(ChangePwdClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		owner.activity.submitButton.showProgress();
	}

	@Override
	public void onSuccess(BaseResponse br) {
		owner.activity.submitButton.hideProgress();
		// A null reply falls into this branch but shows no toast, so only the progress indicator
		// changes.
		if (br == null || br.getStatus() != BaseResponse.RET_SUCCESS) {
			if (br != null) {
				ToastUtils.showShort(br.getResultMessage());
			}
		} else {
			ToastUtils.showShort("修改密码成功");
			owner.activity.finish();
		}
	}
}
