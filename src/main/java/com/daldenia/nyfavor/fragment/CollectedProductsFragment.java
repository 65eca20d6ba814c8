/*
 * Shows the user's collected products and keeps them in step with the server. loadData takes a
 * collection-time anchor from the adapter's rows and requests a page through ApiClient, handing
 * the mode to ProductPageCallback. removeItem sends an uncollect request whose callback drops the
 * row, and onActivityResult drops a row that was unfavorited on the detail screen. All of these
 * share the adapter made in onAttach, and every request is sent with the host activity, which
 * onDestroy passes to cancel them together.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.daldenia.nyfavor.activity.ProductDetailActivity;
import com.daldenia.nyfavor.adapter.ProductListAdapter;
import com.daldenia.nyfavor.base.CollectionListFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Product;

import java.util.List;

/**
 * Collected products list. Each page request is keyed by the collection time of the first or last
 * loaded row.
 */
public final class CollectedProductsFragment extends CollectionListFragment {
	@Override
	protected final BaseAdapter createAdapter() {
		return adapter;
	}

	@Override
	protected final void loadData(int mode, boolean showIndicator) {
		long pageStartTime = 0;
		// With mode 0 or no rows the start time stays 0. Mode 2 pages from the last row and other
		// modes from the first, matching where the callback inserts results.
		if (mode != 0 && adapter != null && adapter.getCount() > 0) {
			List items = adapter.getItems();
			Product item;
			if (mode == 1) {
				item = (Product) items.get(0);
			} else if (mode == 2) {
				item = (Product) items.get(items.size() - 1);
			} else {
				item = (Product) items.get(0);
			}
			// With rows whose collection times are 500, 400, 300 in adapter order, mode 1 sends
			// 500 and mode 2 sends 300.
			pageStartTime = item.getCollectionTime();
		}
		ApiClient.getInstance().loadCollectedProducts(getActivity(), mode,
				pageStartTime, pageSize, new ProductPageCallback(this, mode,
						showIndicator));
	}

	@Override
	protected final void onItemSelected(Object item) {
		if (item instanceof Product) {
			Product product = (Product) item;
			Intent intent = new Intent(getActivity(),
					ProductDetailActivity.class);
			intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT, product);// 传递一个product对象

			// Request code 0 is the one onActivityResult accepts.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected final void removeItem(Object item) {
		if (item instanceof Product) {
			// Type 0 names a product, and the last argument 0 undoes the collection, the reverse
			// of the 1 that Screens.collect sends.
			Product product = (Product) item;
			// The row is not removed here. ProductUnfavoriteCallback removes it only after a
			// success status.
			ApiClient.getInstance().submitCollection(getActivity(), 0,
					product.getPid(), 0,
					new ProductUnfavoriteCallback(this, product));
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The collection time defaults to 1, so a missing extra never counts as removed. Only an
		// explicit 0 together with a real pid drops the row.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			int pid = intent.getIntExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,
					-1);
			long collectionTime = intent.getLongExtra(
					ProductDetailActivity.EXTRA_COLLECTION_TIME, 1);
			if (pid != -1 && collectionTime == 0) {
				// Rows are removed by pid, the same id the uncollect request uses.
				adapter.removeItem(pid);
			}
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter exists only after onAttach, so createAdapter returns null if it is called
		// earlier.
		adapter = new ProductListAdapter(activity);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this.getActivity());
	}

	ProductListAdapter adapter;
	private long firstId = 0;
	private long lastId = 0;
	/**
	 * Rows requested per page.
	 */
	private int pageSize = 10;
}
