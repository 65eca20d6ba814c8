/*
 * Adapts a flat list of Option rows to the SelectableAdapter contract: it reports no children and
 * no child adapter for any row, maps each in-range position to itself as a group, and shows each
 * option's label in a row view that is recycled through a FilterHolder tag.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.model.Option;

public final class OptionFilterAdapter extends SelectableAdapter {

	public OptionFilterAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean hasChildren(int position) {
		return false;
	}

	@Override
	public SelectableAdapter getChildAdapter(int position) {
		return null;
	}

	/**
	 * Maps a flat position to {group, child}. The child is always -1, and an out-of-range position
	 * gives group -1. With 3 items, position 2 gives {2, -1} and position 3 gives {-1, -1}.
	 */
	@Override
	public int[] getPositions(int position) {
		int groupPos = -1;
		int childPos = -1;
		if (position < 0 || position >= items.size()) {
			groupPos = -1;
		} else {
			groupPos = position;
		}
		return new int[] { groupPos, childPos };
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterHolder holder = null;
		// Only a fresh inflate needs the view lookup; a recycled view already carries its
		// FilterHolder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter_listview, null);
			holder = new FilterHolder();
			holder.text = (TextView) convertView.findViewById(R.id.dialog_text);
			convertView.setTag(holder);
		} else {
			holder = (FilterHolder) convertView.getTag();
		}
		// Every entry in items must be an Option, or this cast throws.
		holder.text.setText(((Option) items.get(position)).getLabel());

		return convertView;
	}
}
