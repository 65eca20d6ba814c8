/*
 * Filter bar with category, area and order buttons. A tap opens the matching FilterFragment dialog
 * at the bar's height, passing the current id so the dialog opens preselected, and registers this
 * view as its listener. onItemSelected then stores a changed choice, relabels its button and
 * forwards the choice to the outer filter listener. The bar starts with the shared all-categories
 * entry, the area from AreaManager and an order with value 0.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.Styleables;
import com.daldenia.nyfavor.model.Area;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.model.Option;
import com.daldenia.nyfavor.util.AreaManager;

public class MainFilterView extends LinearLayout implements View.OnClickListener,
		FilterItemListener {

	private Button categoryButton;
	private Button areaButton;
	private Button orderButton;

	/**
	 * Shared sentinel with id 0, also used by MapCategoryFilterView as its starting category.
	 */
	private final static Category ALL_CATEGORY = new Category();
	static {
		ALL_CATEGORY.setId(0);
		ALL_CATEGORY.setName("全部分类");
	}

	private Category category;
	private Area area;
	private Option order;

	/**
	 * Picks the order list in OrderFilterFragment; it must be 0 or 1, or that fragment throws on
	 * attach.
	 */
	private int orderType = 0;
	public static int MODE_NORMAL = 0;
	public static int MODE_SPECIAL = 1;

	public MainFilterView(Context context) {
		super(context);
		initViews();
	}

	public MainFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				Styleables.MAIN_FILTER_VIEW, 0, 0);
		// Only the AttributeSet constructor reads the order type, so the plain constructor keeps
		// 0.
		orderType = typedArray.getInt(0, 0);
		initViews();
	}

	public static Category getAllCategory() {
		return ALL_CATEGORY;
	}

	private FilterItemListener filterListener;

	private void initViews() {
		category = ALL_CATEGORY;
		area = AreaManager.getInstance().getArea();
		order = new Option();
		order.setValue(0);
		order.setLabel("智能排序");

		LayoutInflater.from(getContext()).inflate(R.layout.view_main_filter,
				this, true);
		categoryButton = (Button) findViewById(R.id.category);
		areaButton = (Button) findViewById(R.id.area);
		orderButton = (Button) findViewById(R.id.order);
		categoryButton.setOnClickListener(this);
		areaButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		areaButton.setText(area.getName());
		categoryButton.setText(category.getName());
		orderButton.setText(order.getLabel());
	}

	public final void setCategory(Category category) {
		// A null category is ignored, so the current category and its label stay.
		if (category == null) {
			return;
		}
		this.category = category;
		categoryButton.setText(category.getName());
	}

	public final void setFilterListener(FilterItemListener filterListener) {
		this.filterListener = filterListener;
	}

	@Override
	public final void onItemSelected(Object item) {
		if (item instanceof Category) {
			Category picked = (Category) item;
			// Picking the item already in effect returns early, so the outer listener hears only
			// about changes.
			if (picked.getId() == category.getId()) {
				return;
			}

			this.category = picked;
			categoryButton.setText(category.getName());
		} else if (item instanceof Area) {
			Area picked = (Area) item;
			if (picked.getId() == area.getId()) {
				return;
			}

			this.area = picked;
			areaButton.setText(area.getName());
		} else if (item instanceof Option) {
			Option picked = (Option) item;
			if (picked.getId() == order.getId()) {
				return;
			}

			this.order = picked;
			orderButton.setText(order.getLabel());
		}
		// An item of any other type is forwarded without changing state, and null is dropped.
		if (this.filterListener != null && item != null) {
			this.filterListener.onItemSelected(item);
		}
	}

	public final Area getArea() {
		return area;
	}

	public final Category getCategory() {
		return category;
	}

	public final Option getOrder() {
		return order;
	}

	@Override
	public void onClick(View v) {
		Context ctx = getContext();
		// Showing the dialog needs the support fragment manager, so taps do nothing under any
		// other context.
		if (ctx == null || ctx instanceof FragmentActivity == false) {
			return;
		}

		FragmentActivity activity = (FragmentActivity) ctx;

		FilterFragment filterFragment = null;
		int id = 0;
		int x = 0;
		int y = 0;
		Bundle param = new Bundle();
		int[] location = new int[2];
		switch (v.getId()) {
		case R.id.category:
			filterFragment = new CategoryFilterFragment();
			x = 0;
			// Only the vertical window position is used; x stays 0, so the dialog starts at the
			// left edge.
			categoryButton.getLocationInWindow(location);
			y = location[1];
			id = category.getId();
			break;
		case R.id.area:
			filterFragment = new AreaFilterFragment();
			x = 0;
			categoryButton.getLocationInWindow(location);
			y = location[1];
			id = area.getId();
			break;
		case R.id.order:
			param.putInt(OrderFilterFragment.PARAM_ORDER_TYPE, orderType);
			filterFragment = new OrderFilterFragment();
			x = 65536;
			categoryButton.getLocationInWindow(location);
			y = location[1];
			id = order.getId();
			break;
		}

		// An id not handled by the switch leaves the fragment null, and nothing opens.
		if (filterFragment != null) {
			param.putInt(FilterFragment.PARAM_X, x);
			param.putInt(FilterFragment.PARAM_Y, y);
			// PARAM_ID is always set here, so the dialog always tries to preselect a row.
			param.putInt(FilterFragment.PARAM_ID, id);
			filterFragment.setArguments(param);
			filterFragment.setFilterListener(this);

			filterFragment.show(activity.getSupportFragmentManager(),
					"filter_item");
		}
	}
}
