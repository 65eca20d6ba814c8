/*
 * Shows CharSequence items as single text cells; each row caches its one TextView as the row tag.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;

public final class SearchTotalAdapter extends ListDataAdapter {
	
	public SearchTotalAdapter(Context context) {
		super(context);
	}

	@Override
	public final long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView total;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_serch, null);
			total = (TextView) convertView.findViewById(R.id.total);
			convertView.setTag(total);
		} else {
			total = (TextView) convertView.getTag();
		}
		// Items must be CharSequence values, or the cast throws.
		total.setText((CharSequence) items.get(position));
		return convertView;
	}

}
