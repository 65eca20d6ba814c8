/*
 * Category filter with its own row layout, showing only a name and an image for rows with
 * sub-categories. The tree logic comes from FilterAdapter. Because this class has a public
 * constructor taking a Context, the reflective getChildAdapter there gives its children this same
 * type and layout.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.Category;

public final class MapCategoryFilterAdapter extends FilterAdapter {

	public MapCategoryFilterAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MapCategoryFilterViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_map_category_filter_listview, null);
			viewHolder = new MapCategoryFilterViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.text);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MapCategoryFilterViewHolder) convertView.getTag();
		}

		Category category = (Category) getItem(position);
		viewHolder.title.setText(category.getName());
		// Uses the inherited check, so the image appears for rows with at least one sub-category
		// and no product count is shown.
		if(hasChildren(position)) {
			viewHolder.img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img.setVisibility(View.GONE);
		}
		return convertView;
	}

}
