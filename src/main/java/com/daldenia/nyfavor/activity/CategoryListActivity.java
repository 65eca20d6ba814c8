/*
 * Lists categories by building each row with a ClassifyListAdapter and adding it straight into a
 * LinearLayout, rather than binding the adapter to a list view. setupContent gets the
 * CategoryListResponse as the return value of ApiClient.loadCategories, and a null response leaves
 * the screen empty. onDestroy cancels ApiClient requests registered with this activity.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.ClassifyListAdapter;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.response.CategoryListResponse;

import java.util.List;

public class CategoryListActivity extends BaseActivity {
	private LinearLayout listContainer;
	private ClassifyListAdapter categoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the ApiClient requests tied to this activity once it is destroyed.
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_category_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		CategoryListResponse listResponse = ApiClient.getInstance().loadCategories();
		if (listResponse != null) {
			List list = listResponse.getCategories();
			System.out.println("list-=--------"+list.toString());
			// The adapter is used only to build views: each row is created once with no
			// convertView and no parent, so nothing is recycled. For example, 5 categories give a
			// count of 5 and 5 child views in the container.
			categoryAdapter  = new ClassifyListAdapter(this);
			categoryAdapter.setItems(list); 
			int count = categoryAdapter.getCount(); 
			for (int i = 0; i < count; i++) { 
				listContainer.addView(categoryAdapter.getView(i, null, null)); 
			} 
		}
	}

	@Override
	protected final void initData() {
		listContainer = (LinearLayout) findViewById(R.id.listview);
		
	}

}
