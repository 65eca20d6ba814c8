/*
 * Forwards the map picker's button tap to its close listener, read at click time; nothing happens
 * if none is set.
 */
package com.daldenia.nyfavor.widgets;

import android.view.View;

final class MapButtonClickListener implements View.OnClickListener {
	final MapCategoryFilterView mapView;

	MapButtonClickListener(MapCategoryFilterView view) {
		mapView = view;
	}

	@Override
	public final void onClick(View view) {
		if (this.mapView.closeListener != null) {
			this.mapView.closeListener.onClose();
		}
	}
}
