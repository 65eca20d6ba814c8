/*
 * Base list screen built on a pull-to-refresh list and a status view, leaving adapter creation,
 * loading, item selection and removal to subclasses. onCreateView inflates the layout. initViews
 * then finds the list and status container and registers the context menu. restoreState, called
 * afterwards, wires listeners, the adapter and a StatusViewHelper whose retry button reruns
 * loading. Pulling down requests a refresh and reaching the last item requests more, which
 * subclasses can switch off with disableLoadMore.
 */
package com.daldenia.nyfavor.base;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.StatusViewHelper;

public abstract class CollectionListFragment extends ActionBarFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener,
		PullToRefreshBase.OnLastItemVisibleListener {

	public PullToRefreshListView listView;
	public StatusViewHelper pageLoader;
	public ViewGroup statusView;
	/**
	 * Set by each item long click just before the context menu opens; it is the item passed to
	 * removeItem when the remove entry is chosen.
	 */
	private Object selectedItem;
	private MenuItem removeMenuItem;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		// The added item is kept so onContextItemSelected can recognise it by identity.
		removeMenuItem = menu.add(0, 0, 0, R.string.remove_collection);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item == removeMenuItem) {
			Toast.makeText(getActivity(), "点击了取消收藏按钮"+selectedItem, Toast.LENGTH_SHORT).show();
			removeItem(selectedItem);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	protected abstract void removeItem(Object item);



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onItemSelected(parent.getAdapter().getItem(position));
	}

	protected abstract void onItemSelected(Object item);

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(getActivity(),"xianshi"+parent.getAdapter().getItemId(position),Toast.LENGTH_LONG).show();
		this.selectedItem = parent.getAdapter().getItem(position);
		// Returning false leaves the long click unconsumed, so the list goes on to show the
		// context menu registered in initViews.
		return false;
	}

	@Override
	protected final void initViews(View contentView) {

		listView = (PullToRefreshListView) contentView.findViewById(R.id.collection_listview);
		statusView = (ViewGroup) contentView.findViewById(R.id.refresh_status_view);


		registerForContextMenu(listView);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks ApiClient to cancel requests registered against the host activity.
		ApiClient.cancelRequests(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_collection_list,container,false);
	}

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		// Runs after initViews, so listView and statusView are already set; pageLoader exists only
		// from here on.
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setAdapter(createAdapter());
		listView.setOnItemClickListener(this);
		pageLoader = new StatusViewHelper(statusView);
		listView.getRefreshableView().setOnItemLongClickListener(this);
		pageLoader.setRetryListener(new RefreshClickListener(this));
		// Only a fresh creation starts the first load, with the indicator shown; after recreation
		// nothing is loaded here.
		if (savedInstanceState == null) {
			loadData(0, true);
		}
	}

	protected abstract BaseAdapter createAdapter();

	// mode: 0 = initial load, 1 = pull-to-refresh, 2 = load more
	protected abstract void loadData(int mode, boolean showIndicator);

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadData(1, false);
	}

	@Override
	public void onLastItemVisible() {
		loadData(2, false);
	}

	public final void disableLoadMore() {
		if (listView != null)
			listView.setOnLastItemVisibleListener(null);
	}
	public final void enableLoadMore() {
		if (listView != null)
			listView.setOnLastItemVisibleListener(this);
	}
}
