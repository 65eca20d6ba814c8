/*
 * Click listener bound to a HomeFragment; every click starts CategoryListActivity through that
 * fragment, using its activity as the Intent's context.
 */
package com.daldenia.nyfavor.fragment;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.activity.CategoryListActivity;

final class CategoryOpenListener implements View.OnClickListener {
	/**
	 * 打开分类界面
	 */
	final HomeFragment fragment;

	CategoryOpenListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.startActivity(new Intent(this.fragment.getActivity(),
				CategoryListActivity.class));
	}
}
