package com.daldenia.nyfavor.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.daldenia.nyfavor.R;

/**
 * 区域选择下拉框的点击按键监听函数
 */
final class AreaToggleListener implements
		View.OnClickListener {
	final HomeFragment fragment;

	AreaToggleListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 点击触发
	 */
	@Override
	public final void onClick(View view) {
		// The arrow shows the state before the toggle: if the dropdown was open it goes back to
		// down, otherwise it turns up.
		if (this.fragment.dropdownOpen)
			this.fragment.arrowImage.setBackgroundResource(R.drawable.ic_arrow_down);
		else
			this.fragment.arrowImage.setBackgroundResource(R.drawable.ic_arrow_up);
		// 切换下拉框的展开状态
		this.fragment.dropdownOpen = (!this.fragment.dropdownOpen);

		// 获取ActionBar的高度，用于对话框的定位
		int offsetY = 0;
		ActionBar actionBar = this.fragment.getActionBar();
		// The action bar height sets the dialog's y offset; with no action bar a fixed 100 is
		// used.
		if (actionBar != null)
			offsetY = actionBar.getHeight();
		else
			offsetY = 100;

		// 创建一个对话框
		this.fragment.areaDialog = new AreaDialogFragment();
		// 设置x偏移量
		int offsetX = 0;

		Bundle args = new Bundle();
		args.putInt("x", offsetX);
		// 设置y偏移量
		args.putInt("y", offsetY);
		this.fragment.areaDialog.setArguments(args);
		this.fragment.areaDialog.show(this.fragment.getChildFragmentManager(),
				"area");
		// On dismiss this callback shows the arrow closed and clears dropdownOpen, so the open
		// state stays in step with the dialog.
		this.fragment.areaDialog.setCallback(new AreaDismissListener(this));
	}
}
