/*
 * Caches the name and image views of one map category row.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MapCategoryFilterViewHolder {
	TextView title;
	ImageView img;
}
