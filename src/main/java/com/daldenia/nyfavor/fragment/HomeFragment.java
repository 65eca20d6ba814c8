/*
 * Drives the home screen. It builds an action bar showing the current area with a dropdown arrow,
 * a pull-to-refresh list of nearby products, a header of category shortcuts and a footer that
 * opens all categories. onCreateView inflates the action bar, header, animated header and footer;
 * initViews finds the list and category views; restoreState wires listeners, attaches the headers
 * and footer, and starts loading through loadData and ListLoadListener. Area changes arrive from
 * AreaManager through onAreaChanged. Product details open for a result, so a returned collection
 * time can update the adapter.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.InputSearchKeyActivity;
import com.daldenia.nyfavor.activity.ProductDetailActivity;
import com.daldenia.nyfavor.activity.ProductListActivity;
import com.daldenia.nyfavor.activity.SellerListMapActivity;
import com.daldenia.nyfavor.adapter.ProductListAdapter;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Area;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.util.AreaListener;
import com.daldenia.nyfavor.util.AreaManager;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.StatusViewHelper;

public class HomeFragment extends ActionBarFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AreaListener {
	
	private LinearLayout moreCategoriesLayout;
	private LinearLayout[] categoryLayouts;
	private View headerView;
	ViewGroup animHeaderView;
	private LinearLayout footerView;

	void loadData(boolean showIndicator) {
		// Requests nearby products around the last known location, not a fresh fix.
		LocationPoint pt = LocationUtils.getInstance().getLastLocation();
		// Longitude is passed before latitude; showIndicator goes on to ListLoadListener
		// unchanged.
		ApiClient.getInstance().loadNearbyProducts(getActivity(),
				pt.longitude, pt.latitude,
				new ListLoadListener(this, showIndicator));
	}

	private void showArea(Area area) {
		if (area != null) {
			// An area with id 0 shows a fixed city label instead of its own name.
			String name = area.getId() == 0 ? "南阳" : area.getName();
			areaText.setText(name);
		}
	}

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		// headerAnimator wraps animHeaderView, which is added below as the second list header.
		headerAnimator = new StatusViewHelper(animHeaderView);
		headerAnimator.setRetryListener(new HomeRetryListener(this));
		showArea(AreaManager.getInstance().getArea());
		// Paired with removeListener in onDestroy.
		AreaManager.getInstance().addListener(this);
		areaLayout.setOnClickListener(new AreaToggleListener(this));
		moreCategoriesLayout.setOnClickListener(new CategoryOpenListener(this));
		// The bound is categoryViewIds.length, which initViews also used to size categoryLayouts,
		// so both arrays stay aligned.
		for (int i = 0; i < this.categoryViewIds.length; i++) {
			categoryLayouts[i].setOnClickListener(this);
		}
		// Headers and footer are added before setAdapter; headerView sits above animHeaderView,
		// and false keeps all three out of item selection and onItemClick.
		listView.getRefreshableView().addHeaderView(headerView,
				null, false);
		listView.getRefreshableView().addHeaderView(animHeaderView,
				null, false);
		listView.getRefreshableView().addFooterView(footerView,
				null, false);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// onRefresh requests products without the indicator; on first creation loadData(true)
		// below sends a second request with it.
		onRefresh(listView);
		footerView.setOnClickListener(footerClickListener);
		// DataRefreshListener gets the result of a location request, whereas loadData on its own
		// only reads the last known location.
		LocationUtils.getInstance().requestLocationWithCallback(
				new DataRefreshListener(this));
		if (savedInstanceState == null) {
			loadData(true);
		}
	}

	@Override
	protected final void initViews(View view) {
		// headerView is inflated in onCreateView, so this method must run after it.
		moreCategoriesLayout = (LinearLayout) headerView
				.findViewById(R.id.more_categories_ly);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		// Index i of categoryLayouts matches categoryViewIds, categoryIds and categoryNames at
		// index i.
		categoryLayouts = new LinearLayout[categoryViewIds.length];
		for (int pos = 0; pos < categoryViewIds.length; pos++) {
			categoryLayouts[pos] = (LinearLayout) headerView
					.findViewById(categoryViewIds[pos]);
		}
	}

	@Override
	public final void onAreaChanged(Area area) {
		showArea(area);
		// Choosing an area resets the arrow and the open flag, closing the dropdown state.
		arrowImage.setBackgroundResource(R.drawable.ic_arrow_down);
		dropdownOpen = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes from onItemClick. A value of -1 for either extra means it is
		// absent, and the adapter is left unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
			int productId = data.getIntExtra(
					ProductDetailActivity.EXTRA_PRODUCT_ID, -1);
			if (productId != -1) {
				long collectionTime = data.getLongExtra(
						ProductDetailActivity.EXTRA_COLLECTION_TIME, -1);
				if (collectionTime != -1) {
					adapter.setCollectionTime(productId, collectionTime);
				}
			}
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter is created at attach time, before restoreState gives it to the list.
		adapter = new ProductListAdapter(activity);
		setHasOptionsMenu(true);
		handleTextAction("");
	}

	public void onClick(View view) {
		// A linear search maps the clicked view id to its index. For example, R.id.hotel_ly is
		// index 2, which opens category id 12. Ids not in the table do nothing.
		for (int i = 0; i < categoryViewIds.length; i++) {
			if (categoryViewIds[i] != view.getId())
				continue;
			Intent intent = new Intent(getActivity(), ProductListActivity.class);
			Category category = new Category();
			category.setId(categoryIds[i]);
			category.setName(categoryNames[i]);
			intent.putExtra(ProductListActivity.EXTRA_CATEGORY, category);
			startActivity(intent);
			break;
		}
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clearing drops items already in the menu, so only the main_page items remain after
		// inflation.
		menu.clear();
		menuInflater.inflate(R.menu.main_page, menu);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and kept in actionBarView so onHiddenChanged can reattach the
		// same view.
		actionBarView = inflater.inflate(R.layout.actionbar_custom_area, null);
		this.areaText = (TextView) actionBarView.findViewById(R.id.area);
		this.arrowImage = (ImageView) actionBarView.findViewById(R.id.img);
		areaLayout = (LinearLayout) actionBarView.findViewById(R.id.area_layout);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setCustomView(actionBarView);
		View rootView = inflater
				.inflate(R.layout.fragment_mainpager, container, false);
		// Inflated without a parent because restoreState attaches them to the list.
		headerView = inflater.inflate(R.layout.mainpager_header, null);
		animHeaderView = (ViewGroup) inflater.inflate(R.layout.animation_headview, null);
		footerView = (LinearLayout) inflater.inflate(R.layout.mainpager_footer, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tied to this activity, then detaches from AreaManager.
		ApiClient.getInstance().cancelRequests(this.getActivity());
		AreaManager.getInstance().removeListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding removes the area view from the action bar; showing again reattaches the same
		// view.
		if (hidden) {
			ActionBar ab = getActionBar();
			if (ab != null) {
				ab.setCustomView(null);
			}
		} else {
			handleTextAction("");
			ActionBar ab = getActionBar();
			if (ab != null) {
				ab.setCustomView(actionBarView);
			}
		}
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Product product = (Product) parent.getAdapter().getItem(position);

		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT, product);// 传递一个product对象
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(intent, 0);
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean retval = true;
		switch (menuItem.getItemId()) {
		case R.id.location:
			startActivity(new Intent(getActivity(), SellerListMapActivity.class));
			break;
		case R.id.search:
			startActivity(new Intent(getActivity(),
					InputSearchKeyActivity.class));
			break;
		default:
			// Unhandled items go to the superclass, and its result is returned.
			retval = super.onOptionsItemSelected(menuItem);
			break;
		}
		return retval;
	}

	public void onRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	PullToRefreshListView listView;
	ProductListAdapter adapter;
	ImageView arrowImage;
	/**
	 * Created with the fragment itself and attached to the footer in restoreState.
	 */
	View.OnClickListener footerClickListener = new AllCategoriesClickListener(this);
	private LinearLayout areaLayout;
	private TextView areaText;
	/**
	 * True while the area dropdown is open; onAreaChanged resets it to false.
	 */
	boolean dropdownOpen = false;
	AreaDialogFragment areaDialog;
	StatusViewHelper headerAnimator;

	private View actionBarView;
	/**
	 * Parallel arrays for seven shortcuts, indexed alike: category id, label and header view id.
	 * The last entry carries id -1.
	 */
	private int categoryIds[] = { 1, 8, 12, 49, 10, 69, -1 };
	private String categoryNames[] = { "美食", "电影", "酒店", "KTV", "丽人", "景点门票", "今日新单" };
	private int categoryViewIds[] = { R.id.foot_ly, R.id.movie_ly, R.id.hotel_ly,
			R.id.KTV_ly, R.id.beauty_ly, R.id.attraction_tickets_ly,
			R.id.new_single_ly };
}
