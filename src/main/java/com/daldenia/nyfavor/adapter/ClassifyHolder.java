/*
 * Caches a row's title view and its inner grid so recycled rows skip lookups.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.GridView;
import android.widget.TextView;

public final class ClassifyHolder {
	TextView title;
	GridView grid;
}
