/*
 * Holds one search page: the fragment class and arguments to build it from, and the fragment once
 * SearchPagerAdapter has created it.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class PageInfo {
	public Fragment fragment;
	public Class<?> fragmentClass;
	public Bundle arguments;
	final SearchPagerAdapter adapter;

	PageInfo(SearchPagerAdapter searchPagerAdapter) {
		adapter = searchPagerAdapter;
		fragment = null;
	}
}
