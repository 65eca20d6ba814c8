/*
 * Caches the title, count and image views of one category filter row.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterViewHolder {
	TextView title;
	TextView num;
	ImageView image;
}
