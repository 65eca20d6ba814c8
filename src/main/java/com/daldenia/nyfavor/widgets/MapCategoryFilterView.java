/*
 * Inline map version of the category picker. On creation it inflates its layout and loads
 * categories through the shared API client, binding them to the left list only if the status is
 * success. A tap on a left row with sub-categories fills and shows the right list. Any other tap
 * hides the right list or leaves it open and passes a Category item to the select listener, while
 * the image button goes to the close listener.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.MapCategoryFilterAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.CategoryListResponse;

/**
 * Two-level category picker: a top row with sub-categories opens them in the right
 * list, and any other tap reports the category.
 */
public class MapCategoryFilterView extends FrameLayout implements
		AdapterView.OnItemClickListener {

	private ListView leftList;
	private ListView rightList;
	private ImageView button;
	/**
	 * Starts as the shared all-categories entry from MainFilterView.
	 */
	private Category selectedCategory;
	private MapCategoryFilterAdapter leftAdapter;

	private CategorySelectListener categorySelectListener;

	public MapCategoryFilterView(Context context) {
		super(context);
		init();
	}

	public MapCategoryFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapCategoryFilterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		selectedCategory = MainFilterView.getAllCategory();

		LayoutInflater.from(getContext()).inflate(R.layout.map_category_filter,
				this, true);
		leftList = (ListView) findViewById(R.id.left_listview);
		rightList = (ListView) findViewById(R.id.right_listview);
		button = (ImageView) findViewById(R.id.btn);
		button.setOnClickListener(new MapButtonClickListener(this));

		// The call returns its response directly, so construction waits for the category list.
		CategoryListResponse response = ApiClient.getInstance().loadCategories();
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			leftAdapter = new MapCategoryFilterAdapter(getContext());
			leftAdapter.setItems(response.getCategories());
			leftList.setAdapter(leftAdapter);
		}
		leftList.setOnItemClickListener(this);
		rightList.setOnItemClickListener(this);
	}

	public final Category getCategory() {
		return selectedCategory;
	}

	public final void setCategorySelectListener(CategorySelectListener listener) {
		this.categorySelectListener = listener;
	}

	/**
	 * Package-private so that MapButtonClickListener can read it when the button is tapped.
	 */
	CloseListener closeListener;

	public final void setCloseListener(CloseListener listener) {
		this.closeListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (parent == leftList) {
			// When hasChildren is true for the row, its sub-list opens and nothing is reported.
			if (leftAdapter.hasChildren(position)) {
				rightList.setAdapter(leftAdapter.getChildAdapter(position));
				rightList.setVisibility(View.VISIBLE);
				return;
			}
			// A left row without children closes any open sub-list before its item is reported.
			rightList.setVisibility(View.GONE);
		}

		Object item = parent.getAdapter().getItem(position);
		// Only Category items reach the listener; any other adapter item is dropped silently.
		if (this.categorySelectListener != null && item instanceof Category) {
			this.categorySelectListener.onCategorySelected((Category) item);
		}
	}
}
