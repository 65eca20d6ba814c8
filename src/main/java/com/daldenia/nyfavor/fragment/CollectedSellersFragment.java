/*
 * Shows the user's collected sellers and keeps them in step with the server. loadData anchors each
 * page on a row's collection time and hands the mode to SellerPageCallback. removeItem asks the
 * server to uncollect and leaves the row to SellerUnfavoriteCallback, and onActivityResult drops a
 * seller that was uncollected on the details screen. The adapter made in onAttach is shared by all
 * of them, and every request carries the host activity, which onDestroy uses to cancel them.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.daldenia.nyfavor.activity.SellerDetailsActivity;
import com.daldenia.nyfavor.adapter.SellerListAdapter;
import com.daldenia.nyfavor.base.CollectionListFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Seller;

import java.util.List;

/**
 * Collected sellers list. Each page request is keyed by the collection time of the first or last
 * loaded row.
 */
public final class CollectedSellersFragment extends CollectionListFragment {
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
			Seller item;
			if (mode == 1) {
				item = (Seller) items.get(0);
			} else if (mode == 2) {
				item = (Seller) items.get(items.size() - 1);
			} else {
				item = (Seller) items.get(0);
			}
			// Rows collected at 900, 700, 600 in adapter order anchor mode 1 on 900 and mode 2 on
			// 600.
			pageStartTime = item.getCollectionTime();
		}
		ApiClient.getInstance().loadCollectedSellers(getActivity(), mode,
				pageStartTime, pageSize,
				new SellerPageCallback(this, mode, showIndicator));
	}

	@Override
	protected final void onItemSelected(Object item) {
		if (item instanceof Seller) {
			Seller seller = (Seller) item;
			Intent intent = new Intent(getActivity(),
					SellerDetailsActivity.class);
			intent.putExtra(
					SellerDetailsActivity.EXTRA_SELLER, seller);// 传递一个seller对象

			// onActivityResult handles only request code 0, the one used here.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected final void removeItem(Object item) {
		if (item instanceof Seller) {
			// Type 1 names a seller, and the trailing 0 removes the collection; Screens.collect
			// sends 1 to add one.
			Seller seller = (Seller) item;
			// The row is not removed here. SellerUnfavoriteCallback removes it only after a
			// success status.
			ApiClient.getInstance().submitCollection(getActivity(), 1,
					seller.getId(), 0,
					new SellerUnfavoriteCallback(this, seller));
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The collection time defaults to 1, so a missing extra never counts as removed. Only an
		// explicit 0 together with a real seller id drops the row.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			int sellerId = intent.getIntExtra(
					SellerDetailsActivity.EXTRA_SELLER_ID, -1);
			long collectionTime = intent.getLongExtra(
					SellerDetailsActivity.EXTRA_COLLECT_TIME, 1);
			if (sellerId != -1 && collectionTime == 0) {
				// The seller id read back is the same id that the uncollect request sends.
				adapter.removeItem(sellerId);
			}
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter exists only after onAttach, so createAdapter returns null if it is called
		// earlier.
		adapter = new SellerListAdapter(activity);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this.getActivity());
	}

	SellerListAdapter adapter;
	private long firstId = 0;
	private long lastId = 0;
	/**
	 * Page size sent with every request.
	 */
	private int pageSize = 10;
}
