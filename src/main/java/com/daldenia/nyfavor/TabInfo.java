/*
 * Holds one tab's fragment class, tag and lazily created fragment.
 */
package com.daldenia.nyfavor;

import android.support.v4.app.Fragment;

final class TabInfo {
	public Fragment fragment;
	
	public Class fragmentClass;
	
	public String tag;
}
