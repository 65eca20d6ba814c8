/*
 * Stores a star bar change as the index of the Tag at a fixed position. This happens for both user
 * and programmatic changes, since fromUser is not checked, and fractions are dropped: 3.5 stars
 * are stored as 3.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.RatingBar;

import com.daldenia.nyfavor.model.Tag;

final class FaceRatingListener implements RatingBar.OnRatingBarChangeListener {
	final FaceListAdapter adapter;
	private final int position;
	
	FaceRatingListener(FaceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		((Tag) adapter.items.get(position)).setIndex((int) rating);
	}

}
