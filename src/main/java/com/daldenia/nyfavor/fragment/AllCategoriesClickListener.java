/*
 * Opens the product list for a built-in category with id 0 and the all-categories label when the
 * home footer is clicked. The category travels to ProductListActivity as an Intent extra.
 */
package com.daldenia.nyfavor.fragment;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.activity.ProductListActivity;
import com.daldenia.nyfavor.model.Category;

final class AllCategoriesClickListener implements View.OnClickListener {

	final HomeFragment home;

	AllCategoriesClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void onClick(View view) {
		Category category = new Category();
		category.setId(0);
		category.setName("全部分类");
		Intent intent = new Intent(home.getActivity(), ProductListActivity.class);
		intent.putExtra(ProductListActivity.EXTRA_CATEGORY, category);
		home.startActivity(intent);
	}
}
