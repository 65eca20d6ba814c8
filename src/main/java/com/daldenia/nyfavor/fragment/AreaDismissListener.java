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

	AreaDismissListener(AreaToggleListener paramAreaToggleListener) {
		this.toggleListener = paramAreaToggleListener;
	}

	@Override
	public final void onDismiss() {
		if (this.toggleListener.fragment.dropdownOpen)
			this.toggleListener.fragment.arrowImage
					.setBackgroundResource(R.drawable.ic_arrow_down);
		else
			this.toggleListener.fragment.arrowImage
					.setBackgroundResource(R.drawable.ic_arrow_up);
		// 切换下拉框的展开状态
		this.toggleListener.fragment.dropdownOpen = (!this.toggleListener.fragment.dropdownOpen);
	}
}
