/*
 * Caches the views of one product row so recycled rows skip lookups.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProductHolder {
	ImageView		logo;
	TextView		name;
	TextView		intro;
	TextView		nowPrice;
	TextView		price;
	TextView		distance;
	TextView		orderNum;
}
