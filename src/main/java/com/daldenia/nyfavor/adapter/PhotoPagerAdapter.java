/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, added to the
 * ViewPager when created and removed when destroyed.
 */
package com.daldenia.nyfavor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList views;

	public PhotoPagerAdapter(ArrayList views) {
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public final int getCount() {
		// A null list gives an empty pager.
		return views != null ? views.size() : 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the very view it added.
		return view == object;
	}

}
