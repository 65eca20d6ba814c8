package com.daldenia.nyfavor.activity;

import android.widget.ImageView;

/**
 * Caches the cell's ImageView so recycled cells skip findViewById.
 */
final class PicGridViewHolder {
	public ImageView imageView;
	final /* synthetic */ PicGridAdapter adapter;

	PicGridViewHolder(PicGridAdapter p) {
		adapter = p;
	}
}
