/*
 * Caches the seven views of one seller row and keeps a reference to the SellerListAdapter that
 * built it.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class SellerViewHolder {
	final SellerListAdapter adapter;
	
	public SellerViewHolder(SellerListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView logo;
	TextView name;
	RatingBar ratingBar;

	TextView commentNum;
	TextView area;
	TextView distance;
	TextView categoryName;
}
