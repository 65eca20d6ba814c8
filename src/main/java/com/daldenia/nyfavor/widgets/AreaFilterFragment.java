/*
 * Area variant of the filter dialog: once attached, it fetches the area list through the shared
 * API client and fills a grouped adapter, which the base dialog binds to its top list.
 */
package com.daldenia.nyfavor.widgets;

import android.app.Activity;

import com.daldenia.nyfavor.adapter.FilterGroupAdapter;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.response.AreaListResponse;

public final class AreaFilterFragment extends FilterFragment {

	@Override
	protected final SelectableAdapter getAdapter() {
		return adapter;
	}

	private FilterGroupAdapter adapter;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		AreaListResponse response = ApiClient.getInstance().loadAreas();

		adapter = new FilterGroupAdapter(activity);
		adapter.appendItems(response.getAreas());
	}
}
