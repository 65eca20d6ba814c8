/*
 * Supplies the collection screen's ViewPager with fragments kept in a plain list, where the page
 * position is the index in insertion order.
 */
package com.daldenia.nyfavor.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class CollectionsPagerAdapter extends FragmentPagerAdapter {

	final CollectionsActivity activity;
	List fragments;
	
	public CollectionsPagerAdapter(CollectionsActivity activity, FragmentManager fm) { 
		super(fm);
		this.activity = activity;

		fragments = new ArrayList();
	}
	
	/**
	 * Nulls are skipped, so with add(a), add(null), add(b), b becomes page 1 and the count is 2.
	 */
	public void addFragment(Fragment element) {
		if (element != null)
			fragments.add(element);
	}
	
	/**
	 * Relies on the pager only asking for positions below getCount; there is no bounds check here.
	 */
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}
	
	public int getCount() {
		return fragments.size();
	}//getCount
}//CollectionsPagerAdapter
