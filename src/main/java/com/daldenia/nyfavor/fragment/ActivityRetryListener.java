/*
 * Retry-button handler for ActivityListFragment's status view; the 0 passed on is
 * SCROLL_MODE_INIT, so it repeats the initial animated load.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

final class ActivityRetryListener implements View.OnClickListener {
	final ActivityListFragment fragment;

	ActivityRetryListener(ActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.loadPage(0, true);
	}
}
