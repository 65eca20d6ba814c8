/*
 * Builds search pages lazily from registered fragment classes. addPage records a class and its
 * arguments. getItem creates the fragment by reflection on first request, sets its arguments and
 * caches it in the PageInfo so later requests reuse it.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class SearchPagerAdapter extends FragmentPagerAdapter {
	final SearchActivity activity;
	private List<PageInfo> pages = new ArrayList<PageInfo>();

	public SearchPagerAdapter(SearchActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public void addPage(Class<?> clazz, Bundle arguments) {
		PageInfo page = new PageInfo(this);
		page.fragmentClass = clazz;
		page.arguments = arguments;
		pages.add(page);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		PageInfo page = pages.get(position);
		if (page.fragment == null) {
			try {
				// newInstance needs a public no-argument constructor on the fragment class.
				page.fragment = (Fragment) page.fragmentClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			page.fragment.setArguments(page.arguments);
		}
		return page.fragment;
	}
}
