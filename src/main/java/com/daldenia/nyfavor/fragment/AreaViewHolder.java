/*
 * Caches the area-name TextView of one AreaAdapter grid cell.
 */
package com.daldenia.nyfavor.fragment;

import android.widget.TextView;

final class AreaViewHolder {
	TextView areaText;	
}
