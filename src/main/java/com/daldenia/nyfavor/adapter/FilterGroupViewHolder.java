/*
 * Caches the title, count and image views of one area filter row.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterGroupViewHolder {
	TextView title;
	TextView num;
	ImageView image;
}
