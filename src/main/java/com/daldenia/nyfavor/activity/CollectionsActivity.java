/*
 * Two-tab screen for collected products and collected sellers. A ViewPager holds a
 * CollectedProductsFragment at index 0 and a CollectedSellersFragment at index 1, with two tab
 * labels above it, each with its own indicator image. Tapping a label sets the indicators and the
 * page, and swiping the pager updates the indicators through onPageSelected, so the two stay in
 * step either way. initData builds the pager and its adapter, and setupContent then attaches the
 * listeners.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.fragment.CollectedProductsFragment;
import com.daldenia.nyfavor.fragment.CollectedSellersFragment;

public class CollectionsActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {
	private TextView tvCustomers;
	private TextView tvBusiness;
	private ImageView ivIndicatorOne;
	private ImageView ivIndicatorTwo;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_collections);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		tvCustomers.setOnClickListener(this);
		tvBusiness.setOnClickListener(this);
		// setOnPageChangeListener keeps a single listener and replaces any set before.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected final void initData() {
		tvCustomers = (TextView) findViewById(R.id.tv_collect_mUstomers);
		tvBusiness = (TextView) findViewById(R.id.tv_collect_mBusiness);
		ivIndicatorOne = (ImageView) findViewById(R.id.iv_collect_1);
		ivIndicatorTwo = (ImageView) findViewById(R.id.iv_collect_2);
		viewPager = (ViewPager) findViewById(R.id.collect_view_pager);
		// The order of the addFragment calls sets the page indexes that onPageSelected and onClick
		// use as fixed values 0 and 1.
		CollectionsPagerAdapter collectionsPagerAdapter = new CollectionsPagerAdapter(this, getSupportFragmentManager());
		CollectedProductsFragment productFragment = new CollectedProductsFragment();
		CollectedSellersFragment sellerFragment = new CollectedSellersFragment();
		collectionsPagerAdapter.addFragment(productFragment);
		collectionsPagerAdapter.addFragment(sellerFragment);
		viewPager.setAdapter(collectionsPagerAdapter);
	}

	/**
	 * Left empty; only page selection matters here.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 exist; any other value leaves the indicators unchanged.
		if (position == 0) {
			ivIndicatorOne.setVisibility(View.VISIBLE);
			ivIndicatorTwo.setVisibility(View.GONE);
		} else if (position == 1) {
			ivIndicatorOne.setVisibility(View.GONE);
			ivIndicatorTwo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_collect_mUstomers:
			// The indicators are set at once here. setCurrentItem also fires onPageSelected when
			// the page changes, which sets the same state again.
			ivIndicatorOne.setVisibility(View.VISIBLE);
			ivIndicatorTwo.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_collect_mBusiness:
			ivIndicatorOne.setVisibility(View.GONE);
			ivIndicatorTwo.setVisibility(View.VISIBLE);
			// Mirrors the first tab for index 1, showing the second indicator and hiding the
			// first.
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
