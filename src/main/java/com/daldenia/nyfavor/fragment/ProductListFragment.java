/*
 * Shows a pull-to-refresh list of products filtered by the category, area and order chosen in a
 * MainFilterView, plus an optional search keyword and the last known location. Arguments read in
 * onAttach seed the filter category and keyword. initViews finds the views, then restoreState adds
 * the header, listeners and adapter and starts the first load. The page field is shared with
 * ProductLoadCallback: refresh and filter changes reset it to 1, reaching the list end increments
 * it, and the callback decrements it when a load-more gets a failure status. A tapped item opens
 * ProductDetailActivity, whose result updates that product's collection time in the adapter.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.ProductDetailActivity;
import com.daldenia.nyfavor.adapter.ProductListAdapter;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.StatusViewHelper;
import com.daldenia.nyfavor.widgets.FilterItemListener;
import com.daldenia.nyfavor.widgets.MainFilterView;

public class ProductListFragment extends ActionBarFragment
        implements AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener,FilterItemListener {
    /**
     * FILTER_ARG holds a serializable Category and KEYWORD_ARG a string; both are read only in
     * onAttach.
     */
    public static String FILTER_ARG = "c";
    public static String KEYWORD_ARG = "k";

    /**
     * 1-based page number sent with each request; ProductLoadCallback also writes it.
     */
    int page = 1;

    PullToRefreshListView listView;
    ProductListAdapter productAdapter;
    StatusViewHelper statusHelper;

    private Category filter = null;
    private ViewGroup statusView;

    /**
     * An empty keyword means no search; the keyword header is added only when this is non-empty.
     */
    private String keyword = "";
    MainFilterView filterView;

    /**
     * Loading footer created in onCreateView, then added or removed by ProductLoadCallback around
     * load-more requests.
     */
    protected View footerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = this.getArguments();
        if(args != null){
            if(args.containsKey(FILTER_ARG)){
                filter = (Category)args.getSerializable(FILTER_ARG);
            }
            if(args.containsKey(KEYWORD_ARG)){
                keyword = args.getString(KEYWORD_ARG);
            }
        }

        productAdapter = new ProductListAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so it can be attached to the list later as a footer.
        footerView = inflater.inflate(R.layout.footer_loading,null);
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    protected final void initViews(View view) {
        listView = (PullToRefreshListView)view.findViewById(R.id.listview);
        statusView = (ViewGroup) view.findViewById(R.id.refresh_status_view);
        filterView = (MainFilterView) view.findViewById(R.id.main_filter);
    }

    @Override
    protected final void restoreState(Bundle savedInstanceState) {
        filterView.setFilterListener(this);
        if(filter != null){
            // Preselects the category from the arguments so the first load already uses it.
            filterView.setCategory(filter);
        }
        if(!keyword.equals("")){
            View view = getActivity().getLayoutInflater().inflate(R.layout.header_search_key,null);
            TextView keyTextView = (TextView)view.findViewById(R.id.key);
            keyTextView.setText(keyword);
            // Added before setAdapter is called below, which older ListView versions require for
            // header views.
            listView.getRefreshableView().addHeaderView(view);
        }
        listView.setOnRefreshListener(this);
        statusHelper = new StatusViewHelper(statusView);
        listView.setAdapter(this.productAdapter);
        listView.setOnItemClickListener(this);
        statusHelper.setRetryListener(new ProductRetryListener(this));
        if (savedInstanceState == null) {
            // Only a fresh creation loads here, replacing the list and using the animated status
            // view.
            loadProducts(true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(getActivity());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Product item = (Product) parent.getAdapter().getItem(position);
        if(item == null) return;
        Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT,item);
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent,0);
    }

    @Override
    public void onLastItemVisible() {
        // Moves to the next page before loading; ProductLoadCallback steps it back if the response
        // has a failure status.
        page++;
        loadProducts(false,false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull to refresh restarts at page 1 and replaces the list; the pull header stands in for
        // the status view.
        page = 1;
        loadProducts(true,false);
    }

    @Override
    public final void onItemSelected(Object data) {
        // A new filter choice restarts at page 1 and shows the animated status view.
        page = 1;
        loadProducts(true,true);
    }

    public final void loadProducts(boolean cleanCache,boolean animated) {
        // These ids are also stored in the callback, which compares them with the filter when the
        // response arrives and drops results for an older selection.
        int categoryId = filterView.getCategory().getId();
        int areaId = filterView.getArea().getId();
        int orderId = filterView.getOrder().getId();

        LocationPoint location = LocationUtils.getInstance().getLastLocation();


        ApiClient.getInstance().loadProductList(getActivity(),page,categoryId,areaId,orderId,location.longitude,location.latitude,this.keyword,
                new ProductLoadCallback(this,animated,cleanCache,categoryId,areaId,orderId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 equals Activity.RESULT_OK.
        if(requestCode == 0 && resultCode == -1){
            int index = data.getIntExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,-1);
            long collectID = data.getLongExtra(ProductDetailActivity.EXTRA_COLLECTION_TIME,0);
            // A missing extra gives -1, and then the adapter is left unchanged.
            if(index != -1){
                productAdapter.setCollectionTime(index,collectID);
            }
        }
    }
}
