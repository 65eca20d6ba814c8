/*
 * Caches the grid cell's ImageView in the view's tag so recycled cells skip findViewById.
 */
package com.daldenia.nyfavor.activity;

import android.widget.ImageView;

final class PicGridViewHolder {
	public ImageView imageView;
	final PicGridAdapter adapter;

	PicGridViewHolder(PicGridAdapter adapter) {
		this.adapter = adapter;
	}
}
