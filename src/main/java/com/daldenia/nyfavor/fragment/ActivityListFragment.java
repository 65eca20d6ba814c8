/*
 * Shows a pull-to-refresh list of Promotion items loaded through ApiClient, and opens a tapped
 * promotion's URL in ActivityWebViewActivity. The adapter is created in onAttach. initViews must
 * run before restoreState, because restoreState attaches the listeners and adapter to the views
 * that initViews finds. Every load goes through loadPage, which takes a dateline from the first or
 * last loaded item depending on the scroll mode and hands a ListLoadCallback to ApiClient.
 * Requests still pending for the host activity are cancelled in onDestroy.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.ActivityWebViewActivity;
import com.daldenia.nyfavor.adapter.ActivityListAdapter;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Promotion;
import com.daldenia.nyfavor.util.StatusViewHelper;

import java.util.List;

public class ActivityListFragment extends ActionBarFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener {

	// Load modes: initial load, pull to refresh (newer items), load more (older items)
	private static final int SCROLL_MODE_INIT = 0;
	private static final int SCROLL_MODE_UP = 1;
	private static final int SCROLL_MODE_DOWN = 2;

	List items;
	PullToRefreshListView listView;
	ActivityListAdapter adapter;

	/**
	 * pageNumber, pageSize and sortType are never changed in this class, so every request sends 0,
	 * 10 and 0.
	 */
	private int pageSize = 10;
	private int pageNumber = 0;
	private int sortType = 0;

	public StatusViewHelper statusHelper;
	public ViewGroup statusView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sets the action bar for this screen; onHiddenChanged repeats it each time the fragment
		// becomes visible again.
		handleAction(R.string.activity);
		adapter = new ActivityListAdapter(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_activity_list, container, false);
	}

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setAdapter(adapter);

		statusHelper = new StatusViewHelper(statusView);
		statusHelper.setRetryListener(new ActivityRetryListener(this));
		// Only a fresh creation starts the initial animated load; a restored fragment issues no
		// request here.
		if (savedInstanceState == null) loadPage(SCROLL_MODE_INIT, true);
	}

	@Override
	protected final void initViews(View view) {
		statusView = (ViewGroup) view.findViewById(R.id.refresh_status_view);
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			handleAction(R.string.activity);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Promotion item = (Promotion) parent.getItemAtPosition(position);
		// A tap with no item, or with a null or empty URL, does nothing.
		if (item == null) return;
		String url = item.getUrl();
		if (url == null || url.equals("")) return;
		Intent intent = new Intent(getActivity(), ActivityWebViewActivity.class);
		intent.putExtra(ActivityWebViewActivity.PARAM_ACTIVITY_URL, url);
		startActivity(intent);
	}

	@Override
	public void onLastItemVisible() {
		loadPage(SCROLL_MODE_DOWN, false);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadPage(SCROLL_MODE_UP, false);
	}

	protected final void loadPage(final int scrollMode, final boolean useAnim) {
		// Stays 0 for the initial load or when the adapter is empty. Example: SCROLL_MODE_DOWN
		// with 25 loaded items uses index 24, so the last item's dateline is sent; SCROLL_MODE_UP
		// always uses index 0.
		long dateline = 0;
		if (scrollMode != SCROLL_MODE_INIT && this.adapter != null && this.adapter.getCount() > 0) {
			final List list = this.adapter.getItems();
			int index = 0;
			if (scrollMode == SCROLL_MODE_UP) {
				index = 0;
			} else if (scrollMode == SCROLL_MODE_DOWN) {
				index = list.size() - 1;
			}
			Promotion promotion = (Promotion) list.get(index);
			dateline = promotion.getDateline();
		}
		// The position in the list is carried by scrollMode and dateline, since the page number
		// and page size sent here never change.
		ApiClient.getInstance().loadActivityList(
				getActivity(),
				pageNumber,
				sortType,
				scrollMode,
				dateline,
				pageSize,
				new ListLoadCallback(this,scrollMode,useAnim));
	}
}
