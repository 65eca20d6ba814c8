/*
 * Validates the old, new and confirm password fields of ChangePwdActivity on submit and, if they
 * pass, sends the change request through ApiClient with a ChangePwdResultCallback that finishes
 * the flow. Checks run in a fixed order and stop at the first failure, so only one toast is shown
 * per click.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.util.ValidateUtil;

final class ChangePwdClickListener implements View.OnClickListener {
	
	final ChangePwdActivity activity;
	
	ChangePwdClickListener(ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String oldPwd = activity.oldPwdEdit.getText().toString();
		String newPwd = activity.newPwdEdit.getText().toString();
		String confirmPwd = activity.newPwdConfirmEdit.getText().toString();
		// Password type "1" does not check the old password. It only checks the new password's
		// format and that both entries match, then sends the request.
		if (activity.mode.equals("1")) {
			if (!ValidateUtil.isValidPassword(newPwd)) {
				ToastUtils.showShort("密码格式为：6-18位  大小写字母和数字组成");
			} else if (!newPwd.equals(confirmPwd)) {
				ToastUtils.showShort("两次密码输入不一致");
			} else {
				// The old password field is still read and sent in this mode, even though it is
				// not checked.
				ApiClient.getInstance().changePassword(activity, oldPwd, newPwd, new ChangePwdResultCallback(this));
			}
		} else {
			// Example: mode "2", old "" and new "abc" shows only the empty-old-password toast. The
			// format check is not reached until the old password is filled in.
			if (oldPwd.equals("")) {
				ToastUtils.showShort("旧密码不能为空");
			} else if (!ValidateUtil.isValidPassword(newPwd)) {
				ToastUtils.showShort("密码格式为：6-18位  大小写字母和数字组成");
			} else if (!newPwd.equals(confirmPwd)) {
				ToastUtils.showShort("两次密码输入不一致");
			} else {
				ApiClient.getInstance().changePassword(activity, oldPwd, newPwd, new ChangePwdResultCallback(this));
			}
		}
	}
}
