/*
 * Searches one keyword, given as an intent extra, across two pages, a product list and a seller
 * list fragment, held by SearchPagerAdapter in a ViewPager. Two TextViews in a custom action bar
 * view act as tabs; index 0 maps to the product page and 1 to the seller page. A tab click moves
 * the pager and a page change re-highlights the tabs, so both paths leave one highlighted tab.
 * initData must fill tabViews before setupContent loops over them.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ActionHandler;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.fragment.ProductListFragment;
import com.daldenia.nyfavor.fragment.SellerListFragment;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,ActionHandler{
    public static String PARAM_KEY = "k";
    private String keyword;
    private ViewPager viewPager;
    /**
     * Indexes must match the adapter's page order.
     */
    private TextView[] tabViews=new TextView[2];


    @Override protected final void initViews() {
        setContentView(R.layout.activity_search);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        for(TextView tv:tabViews){
            tv.setOnClickListener(this);
        }
        // The product tab starts highlighted, matching the pager's first page.
        tabViews[0].setBackgroundResource(R.drawable.abs__ab_transparent_dark_holo);
        viewPager.setOnPageChangeListener(this);
        SearchPagerAdapter adapter=new SearchPagerAdapter(this,getSupportFragmentManager());
        Bundle args=new Bundle();
        args.putString(ProductListFragment.KEYWORD_ARG,keyword);
        adapter.addPage(ProductListFragment.class,args);
        // A fresh Bundle keeps the seller page's arguments out of the product page's.
        args = new Bundle();
        args.putString(SellerListFragment.KEYWORD_ARG,keyword);
        adapter.addPage(SellerListFragment.class,args);

        viewPager.setAdapter(adapter);
    }

    /**
     * Both ActionHandler methods return false for every input.
     */
    @Override
    public final boolean handleAction(int itemId){
        return false;
    }

    @Override
    public final boolean handleTextAction(String action){
        return false;
    }

    @Override protected final void initData() {
        viewPager=(ViewPager)findViewById(R.id.viewpager);

        // Inflated with no parent; it is attached through setCustomView below.
        View view = this.getLayoutInflater().inflate(R.layout.actionbar_custom_search,null);
        tabViews[0]=(TextView)view.findViewById(R.id.product);
        tabViews[1]=(TextView)view.findViewById(R.id.seller);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(view);
    }

    /**
     * Throws before super.onCreate when the keyword extra is absent; keyword is stored first so
     * setupContent can pass it to both pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(PARAM_KEY)) {
            throw new IllegalArgumentException("没有传入PARAM_KEY参数");
        }

        keyword = intent.getStringExtra(PARAM_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
    /**
     * A click on the seller tab gives i=1: the pager moves to page 1 and tab 1 is highlighted,
     * while tab 0 loses its background, since resource 0 clears it. A view that is no tab clears
     * both.
     */
    @Override
    public void onClick(View v) {
        for(int i=0;i<tabViews.length;i++){
            if(tabViews[i]==v){
                viewPager.setCurrentItem(i);
                tabViews[i].setBackgroundResource(R.drawable.abs__ab_transparent_dark_holo);
            }else{
                tabViews[i].setBackgroundResource(0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Same highlighting as onClick but driven by the selected page, so swipes update the tabs too.
     */
    @Override
    public void onPageSelected(int position) {
        for(int i=0;i<tabViews.length;i++){
            if(i==position){
                tabViews[i].setBackgroundResource(R.drawable.abs__ab_transparent_dark_holo);
            }else{
                tabViews[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Requests made with this activity are cancelled once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }
}
