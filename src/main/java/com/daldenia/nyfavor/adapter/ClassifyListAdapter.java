/*
 * Shows each top-level Category as a row holding its name and an inner grid of its subcategories,
 * and every bind gives that grid a new ClassifyGridAdapter. The outer adapter is also the click
 * listener of every inner grid. Tapping any cell therefore lands in onItemClick, which opens
 * ProductListActivity with the tapped Category passed as an extra.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.ProductListActivity;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Category;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyListAdapter extends ListDataAdapter
        implements AdapterView.OnItemClickListener {

	public ClassifyListAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
                            R.layout.item_more_classify_listview, null);
			holder = new ClassifyHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textview);
			holder.grid = (GridView) convertView.findViewById(R.id.gridview);
			// A transparent selector removes the highlight the grid would otherwise draw on press.
			holder.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			convertView.setTag(holder);
		} else {
			holder = (ClassifyHolder) convertView.getTag();
		}
		Category category = (Category) items.get(position);
		holder.title.setText(category.getName());
		List<Category> cats = category.getSubCategories();
		// A null or empty child list is replaced with a new one so the fallback below adds to it
		// and not to the category's own list.
		if (cats == null || cats.size() == 0)
			cats = new ArrayList<Category>();
		// A category without children is shown as its own only entry
		if (cats.size() == 0)
			cats.add(category);

		// A new inner adapter on each bind stops a recycled row from still showing the previous
		// category's children.
		ClassifyGridAdapter adapter = new ClassifyGridAdapter(context);
		adapter.appendItems(cats);
		holder.grid.setAdapter(adapter);
		holder.grid.setOnItemClickListener(this);

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The item comes from whichever inner grid was tapped, so it is a subcategory, or the
		// parent itself when the parent had no children.
		Category category = (Category) parent.getItemAtPosition(position);

		if (category != null) {
			Intent intent = new Intent(context, ProductListActivity.class);
			intent.putExtra(ProductListActivity.EXTRA_CATEGORY, category);
			context.startActivity(intent);
		}
	}
}
