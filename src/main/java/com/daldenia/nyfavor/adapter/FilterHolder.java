/*
 * Caches a single text view reference, like the other holder classes.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.TextView;

final class FilterHolder {
	TextView text;
}
