/*
 * Caches the name text view of one grid cell so recycled cells skip the lookup.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.TextView;

public final class ClassifyGridHolder {
	TextView title;
}
