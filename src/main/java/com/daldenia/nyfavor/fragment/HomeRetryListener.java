/*
 * Forwards each click to the HomeFragment given at construction and holds no other state.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

/**
 * Retry action of the header status view. It reloads nearby products with the loading indicator.
 */
final class HomeRetryListener implements View.OnClickListener {

	final HomeFragment home;

	HomeRetryListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void onClick(View view) {
		home.loadData(true);
	}
}
