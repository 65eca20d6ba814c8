/*
 * Location callback bound to a HomeFragment; each onLocated call makes the fragment's adapter
 * redraw its rows from its current data.
 */
package com.daldenia.nyfavor.fragment;

import com.daldenia.nyfavor.util.LocationCallback;

final class DataRefreshListener implements
		LocationCallback {
	/**
	 * 回调时刷新列表数据
	 */
	final HomeFragment fragment;

	DataRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocated() {
		this.fragment.adapter.notifyDataSetChanged();
	}
}
