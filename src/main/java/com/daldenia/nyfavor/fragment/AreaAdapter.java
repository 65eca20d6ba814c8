/*
 * Binds Area objects to grid cells that each show the area name. It also maps an area id back to
 * its position so a caller can preselect that cell.
 */
package com.daldenia.nyfavor.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Area;

final class AreaAdapter extends ListDataAdapter {

	public AreaAdapter(Context context) {
		super(context);
	}

	public final int findPositionById(int id) {
		// Falls back to 0 when items is null or no area has the id, so an unknown id selects the
		// first cell; e.g. ids [3, 7] with id 9 gives 0.
		int pos = 0;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (((Area) items.get(i)).getId() == id) {
					pos = i;
					break;
				}
			}
		}
		return pos;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder;
		// Only fresh views are inflated and get their TextView cached in a holder tag; recycled
		// views reuse the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_fragment_area_gridview, null);
			holder = new AreaViewHolder();
			holder.areaText = (TextView) convertView.findViewById(R.id.area);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		Area area = (Area) items.get(position);
		holder.areaText.setText(area.getName());
		return convertView;
	}
}
