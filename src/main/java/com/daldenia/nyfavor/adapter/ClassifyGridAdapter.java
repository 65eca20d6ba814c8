/*
 * Binds a list of Category items to grid cells, each cell showing only the category's name in one
 * text view. A recycled cell reuses the holder stored in its tag, so a cell view is inflated and
 * its text view looked up only once.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Category;

public final class ClassifyGridAdapter extends ListDataAdapter {

	public ClassifyGridAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyGridHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
                            R.layout.item_more_classify_gridview, null);
			holder = new ClassifyGridHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyGridHolder) convertView.getTag();
		}
		holder.title.setText(((Category) items.get(position)).getName());
		return convertView;
	}
}
