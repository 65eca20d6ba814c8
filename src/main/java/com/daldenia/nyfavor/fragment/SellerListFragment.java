/*
 * Shows a pull-to-refresh list of sellers filtered by a MainFilterView, plus an optional search
 * keyword and the last known location. onAttach reads the keyword argument and creates the
 * adapter, and initViews finds the views. restoreState then adds the header, listeners and
 * adapter, registers a location callback with LocationUtils and starts the first load. Every load
 * goes through loadSellers, which captures the current filter ids in a SellerLoadCallback; refresh
 * and filter changes reset page to 1, and reaching the list end increments it. Results from
 * SellerDetailsActivity update a seller's collection time in the adapter.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.SellerDetailsActivity;
import com.daldenia.nyfavor.adapter.SellerListAdapter;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.StatusViewHelper;
import com.daldenia.nyfavor.widgets.FilterItemListener;
import com.daldenia.nyfavor.widgets.MainFilterView;

public class SellerListFragment extends ActionBarFragment
        implements PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener,FilterItemListener {
    public static String KEYWORD_ARG = "k";

    PullToRefreshListView listView;
    StatusViewHelper statusHelper;
    /**
     * Loading footer created in onCreateView, then added or removed by SellerLoadCallback around
     * load-more requests.
     */
    protected View footerView;
    private ViewGroup statusView;
    SellerListAdapter sellerAdapter;

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private String keyword = "";

    MainFilterView filterView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle extras = this.getArguments();
        if(extras != null){
            if(extras.containsKey(KEYWORD_ARG)){
                keyword = extras.getString(KEYWORD_ARG);
            }
        }
        sellerAdapter = new SellerListAdapter(activity);
        // Sets the action bar for this screen; onHiddenChanged repeats it when the fragment is
        // shown again.
        handleAction(R.string.seller);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        footerView = inflater.inflate(R.layout.footer_loading,null);
        return inflater.inflate(R.layout.fragment_seller_list, container, false);
    }

    @Override
    protected final void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        statusView = (ViewGroup) view.findViewById(R.id.refresh_status_view);
        filterView = (MainFilterView) view.findViewById(R.id.main_filter);
    }

    @Override
    protected final void restoreState(Bundle savedInstanceState) {
        filterView.setFilterListener(this);
        if(!keyword.equals("")){
            View view = getActivity().getLayoutInflater().inflate(R.layout.header_search_key,null);
            TextView keyTextView = (TextView)view.findViewById(R.id.key);
            keyTextView.setText(keyword);
            // Passing false makes the keyword header unselectable, so taps on it are not reported
            // as item clicks; it is added before setAdapter, as older ListView versions require.
            listView.getRefreshableView().addHeaderView(view, null, false);
        }
        listView.setAdapter(sellerAdapter);
        listView.setOnRefreshListener(this);
        statusHelper = new StatusViewHelper(statusView);
        statusHelper.setRetryListener(new SellerRetryListener(this));
        listView.setOnItemClickListener(new SellerItemClickListener(this));
        // When a fix arrives, SellerDataChangeListener redraws the list; the first load below uses
        // whatever getLastLocation returns at this moment.
        LocationUtils.getInstance().requestLocationWithCallback(new SellerDataChangeListener(this));
        if (savedInstanceState == null) {
            // Only a fresh creation loads here, replacing the list and using the animated status
            // view.
            loadSellers(true, true);
        }
    }

    @Override
    public final void onItemSelected(final Object data) {
        // A new filter choice restarts at page 1 with the animated status view.
        page = 1;
        loadSellers(true,true);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            handleAction(R.string.seller);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Moves to the next page, then appends its results without the status view.
        page++;
        loadSellers(false, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull to refresh restarts at page 1 and replaces the list; the pull header stands in for
        // the status view.
        page = 1;
        loadSellers(true,false);
    }

    public final void loadSellers(boolean cleanCache,boolean animated){
        // The callback keeps these ids and drops the response if the filter differs by the time it
        // arrives.
        int categoryId = filterView.getCategory().getId();
        int areaId = filterView.getArea().getId();
        int orderId = filterView.getOrder().getId();

        LocationPoint location = LocationUtils.getInstance().getLastLocation();

        ApiClient.getInstance().loadSellerList(getActivity(),page,categoryId,areaId,orderId,location.longitude,location.latitude,this.keyword,
                new SellerLoadCallback(this,animated,cleanCache,categoryId,areaId,orderId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 0 returning RESULT_OK; a missing seller id gives -1, and then
        // nothing is updated.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            int sellerId = data.getIntExtra(SellerDetailsActivity.EXTRA_SELLER_ID,-1);
            long collectionTime = data.getLongExtra(SellerDetailsActivity.EXTRA_COLLECT_TIME,0);
            if(sellerId != -1){
                sellerAdapter.setCollectionTime(sellerId, collectionTime);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(getActivity());
    }
}
