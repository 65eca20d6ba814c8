/*
 * Category variant of the filter dialog: on attach it loads categories through the shared API
 * client and gives them to a flat filter adapter that the base dialog binds to its top list.
 */
package com.daldenia.nyfavor.widgets;

import android.app.Activity;

import com.daldenia.nyfavor.adapter.FilterAdapter;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.response.CategoryListResponse;

public final class CategoryFilterFragment extends FilterFragment {

	@Override
	protected final SelectableAdapter getAdapter() {
		return adapter;
	}

	private FilterAdapter adapter;

	@Override
	public final void onAttach(Activity activity) {
		// Super runs first, so missing x or y arguments throw before any categories are loaded.
		super.onAttach(activity);

		CategoryListResponse response = ApiClient.getInstance().loadCategories();

		adapter = new FilterAdapter(activity);

		adapter.appendItems(response.getCategories());
	}
}
