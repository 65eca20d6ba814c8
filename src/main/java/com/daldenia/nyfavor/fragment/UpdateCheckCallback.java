/*
 * Handles the reply to MoreFragment's update check. With a success status it either shows an
 * UpdateDialogFragment in the fragment's child fragment manager, carrying the reply's update info,
 * or shows a toast saying the app is current. Any other status shows a toast asking the user to
 * retry. onFailure does nothing, so a failed request gives no feedback.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.UpdateCheckResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class UpdateCheckCallback implements
		Callback {

	/** 发起版本检查的界面 */
	final MoreFragment fragment;

	UpdateCheckCallback(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(BaseResponse baseResponse) {

		if (baseResponse.getStatus() == BaseResponse.RET_SUCCESS) {
			// 成功的版本更新消息
			UpdateCheckResponse response = (UpdateCheckResponse) baseResponse;
			// 判断当前是否需要更新
			if (response.isNeedUpdate()) {
				
				// 弹出版本对话框提示用户更新版本
				UpdateDialogFragment dialog = new UpdateDialogFragment();
				dialog.setUpdateInfo(response.getUpdateInfo());
				dialog.show(this.fragment.getChildFragmentManager(),
						"UpdateDialogFragment");
			} else {
				// 提示当前已经是最新版本
				ToastUtils.showShort("已经是最新版本");
			}
		} else {
			// 查询新版本失败
			ToastUtils.showShort("查询新版本失败，请重试！");
		}
	}
}
