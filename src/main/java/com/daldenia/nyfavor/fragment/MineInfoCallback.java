/*
 * Handles the reply to MineFragment's user info request. A missing or non-success reply goes first
 * to AuthUtils.handleLoginExpired. Only when that returns false is the message toasted and the
 * logged-out panel shown instead of the logged-in one. A success reply stores its user in
 * userInfo, which MineFragment's clicks read, and writes the name, order counts, collection count
 * and points as text.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.UserResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * Fills MineFragment's user fields and counters from the loadUserInfo response.
 */
final class MineInfoCallback implements Callback {

	/** 用户信息的回调处理 */
	final MineFragment fragment;

	MineInfoCallback(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public final void onSuccess(BaseResponse baseResponse) {

		if ((baseResponse == null)
				|| (baseResponse.getStatus() != BaseResponse.RET_SUCCESS)) {

			// 获取用户信息失败
			if (!AuthUtils.handleLoginExpired(this.fragment.getActivity(),
					baseResponse)) {
				ToastUtils.showShort(baseResponse.getResultMessage());
				this.fragment.isLoginLayout.setVisibility(View.GONE);
				this.fragment.noLoginLayout.setVisibility(View.VISIBLE);
			}
			return;
		}

		// 获取用户信息
		UserResponse userResponse = (UserResponse) baseResponse;
		// userInfo is stored even when getUser returns null, which leaves the account tap and the
		// count-gated taps in MineFragment doing nothing.
		this.fragment.userInfo = userResponse.getUser();

		// 更新用户的信息
		if (this.fragment.userInfo != null) {
			this.fragment.userNameView
					.setText(this.fragment.userInfo.getName());
			this.fragment.collectionNumView.setText(String
					.valueOf(this.fragment.userInfo.getCollectionNum()));
			this.fragment.orderNumYetView.setText(String
					.valueOf(this.fragment.userInfo.getOrderNumYet()));
			this.fragment.orderNumNoView.setText(String
					.valueOf(this.fragment.userInfo.getOrderNumNo()));
			this.fragment.integralView.setText(String
					.valueOf(this.fragment.userInfo.getIntegral()));
		}
	}

	@Override
	public final void onFailure() {
	}
}
