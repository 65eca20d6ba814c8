/*
 * Retry click handler that reruns its fragment's initial load, mode 0 with the indicator shown.
 */
package com.daldenia.nyfavor.base;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final  CollectionListFragment owner;

	RefreshClickListener(CollectionListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.loadData(0, true);
	}
}
