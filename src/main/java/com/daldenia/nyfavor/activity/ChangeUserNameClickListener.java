/*
 * Checks the user name typed into ChangeUserNameActivity and, if it is valid, sends the rename
 * request with a callback that carries that name.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.util.ValidateUtil;

final class ChangeUserNameClickListener implements View.OnClickListener {
	
	final ChangeUserNameActivity activity;
	
	ChangeUserNameClickListener(ChangeUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String userName = activity.nameEdit.getText().toString();
		// The empty check runs first, so a blank field gets its own message rather than the format
		// message.
		if (userName.equals("")) {
			ToastUtils.showShort("用户名不能为空");
		} else if (!ValidateUtil.isValidUserName(userName)) {
			ToastUtils.showShort("用户名格式4-16位  含有汉字、数字、字母、下划线不能以下划线开头和结尾");
		} else {
			// The validated name is passed to the callback so that the same string is returned to
			// the caller on success.
			ApiClient.getInstance().changeName(activity, userName, new ChangeUserNameResultCallback(this, userName));
		}
	}
}
