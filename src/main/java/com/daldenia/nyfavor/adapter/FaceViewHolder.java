/*
 * Caches a face row's name and star bar, and keeps the adapter that created it.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

public final class FaceViewHolder {
	final FaceListAdapter adapter;
	
	public FaceViewHolder(FaceListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView starName;
	RatingBar starBar;
}
