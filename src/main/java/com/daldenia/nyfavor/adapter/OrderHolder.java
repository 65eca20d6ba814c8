/*
 * Caches the views of one order row, found once when the row is inflated and reused when it is
 * recycled.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class OrderHolder {
	ImageView		logo;
	TextView		name;
	TextView		priceAndNum;
	RatingBar		ratingBar;

	TextView		comment;
	LinearLayout	orderLayout;

}
