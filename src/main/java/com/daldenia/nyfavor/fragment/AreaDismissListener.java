package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.R;

/**
 * Runs when the area dialog closes and reverses what AreaToggleListener did, so the next click
 * starts from the closed state.
 */
final class AreaDismissListener implements
		DismissListener {
	/**
	 * 选择区域点击的控制监听类
	 */
	final AreaToggleListener toggleListener;

	AreaDismissListener(AreaToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	@Override
	public final void onDismiss() {
		// The dialog is closed (after a pick, which already reset the arrow, or a tap outside), so
		// the arrow shows closed rather than toggling back open.
		this.toggleListener.fragment.arrowImage
				.setBackgroundResource(R.drawable.ic_arrow_down);
		// 下拉框已收起
		this.toggleListener.fragment.dropdownOpen = false;
	}
}
