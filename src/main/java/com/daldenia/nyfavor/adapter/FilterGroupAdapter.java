/*
 * Works like FilterAdapter but over Area items and their sub-areas. hasChildren, getChildAdapter
 * and getPositions let a caller step from an area to its sub-areas and find the indexes of an id.
 * getView shows the name, a positive product count, and the image for rows that can expand.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.model.Area;

import java.util.List;

public final class FilterGroupAdapter extends SelectableAdapter {

	public FilterGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public final boolean hasChildren(int position) {
		// True when the area has at least one sub-area. Out-of-range positions give
		// false.
		if (position >= 0 && position < items.size()) {
			List<Area> subAreas = ((Area) items.get(position)).getSubAreas();
			if (subAreas != null && subAreas.size() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final SelectableAdapter getChildAdapter(int position) {

		if (position >= 0 && position < items.size()) {
			List<Area> subAreas = ((Area) items.get(position)).getSubAreas();
			if (subAreas != null && subAreas.size() > 0) {
				// Built with a plain constructor, and the class is final, so children are the same
				// type as this adapter.
				FilterGroupAdapter adapter = new FilterGroupAdapter(context);
				adapter.appendItems(subAreas);
				return adapter;
			}
		}
		// Null when the position is out of range or the area has no sub-areas.
		return null;
	}

	/** Returns {group position, child position} of the given id, -1 where not found. */
	@Override
	public final int[] getPositions(int id) {
		int[] positions = { -1, -1 };
		for (int i = 0; i < items.size(); i++) {
			Area area = (Area) items.get(i);
			List<Area> subAreas = area.getSubAreas();
			// On a top-level match with no sub-areas the result is {i, -1} at once. Otherwise the
			// scan goes on through this area's sub-areas and the later areas, and a sub-area with
			// the same id replaces the match.
			if (area.getId() == id) {
				positions[0] = i;
				if(subAreas == null || subAreas.size() == 0)
					break;
			}
			if(subAreas != null) {
				for (int j = 0; j < subAreas.size(); j++) {
					// A sub-area match returns {group, child} immediately; the id of the second
					// sub-area of the first area gives {0, 1}.
					if (((Area) subAreas.get(j)).getId() == id) {
						positions[0] = i;
						positions[1] = j;
						return positions;
					}
				}
			}
		}
		return positions;
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FilterGroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter_listview, null);
			viewHolder = new FilterGroupViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.dialog_text);
			viewHolder.num = (TextView) convertView.findViewById(R.id.dialog_num);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.dialog_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterGroupViewHolder) convertView.getTag();
		}

		Area area = (Area) items.get(position);
		viewHolder.title.setText(area.getName());
		
		int num = area.getProductNum();
		// A count of zero or less shows as empty text.
		String strNum = num > 0 ? String.valueOf(num) : "";
		viewHolder.num.setText(strNum);
		// The image shows exactly when hasChildren is true for this row.
		if (area.getSubAreas() != null && area.getSubAreas().size() > 0) {
			viewHolder.image.setVisibility(View.VISIBLE);
		} else {
			viewHolder.image.setVisibility(View.GONE);
		}

		return convertView;
	}

}
