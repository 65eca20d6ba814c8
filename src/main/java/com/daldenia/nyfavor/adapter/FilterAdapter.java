/*
 * Serves a two-level tree of Category items for selection. hasChildren tells whether a row has
 * sub-categories, getChildAdapter builds an adapter over them, and getPositions maps a category id
 * back to its group and child indexes. Rows show the name, a product count when it is positive,
 * and an image that is visible only for rows with sub-categories.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.model.Category;

import java.lang.reflect.Constructor;
import java.util.List;

public class FilterAdapter extends SelectableAdapter {

	public FilterAdapter(Context context) {
		super(context);
	}

	@Override
	public final boolean hasChildren(int position) {
		// True when the category has at least one sub-category. Out-of-range positions
		// give false.
		if (position >= 0 && position < items.size()) {
			List<Category> subCategories = ((Category) items.get(position)).getSubCategories();
			if (subCategories != null && subCategories.size() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final SelectableAdapter getChildAdapter(int position) {

		if (position >= 0 && position < items.size()) {
			List<Category> subCategories = ((Category) items.get(position)).getSubCategories();
			if (subCategories != null && subCategories.size() > 0) {
				try {
					// create the child adapter with the same (sub)class as this one
					Constructor<?> constructor = getClass().getConstructor(Context.class);
					SelectableAdapter adapter = (SelectableAdapter) constructor.newInstance(context);
					// The child adapter holds only the sub-categories, so asking it for children
					// goes one level further down.
					adapter.appendItems(subCategories);
					return adapter;
				} catch (Exception e) {
					// Any failure, such as a subclass without a public constructor taking only a
					// Context, is printed, and the method falls through to return null.
					e.printStackTrace();
				}
			}
		}
		// Null means there is nothing to expand: the position is out of range, there are no
		// sub-categories, or construction failed.
		return null;
	}

	/** Returns {group position, child position} of the given id, -1 where not found. */
	@Override
	public final int[] getPositions(int id) {
		int[] positions = { -1, -1 };
		for (int i = 0; i < items.size(); i++) {
			Category category = (Category) items.get(i);
			List<Category> subCategories = category.getSubCategories();
			// Take A (id 1, with sub B id 5) followed by C (id 2): id 5 gives {0, 0}, id 2 gives
			// {1, -1}, and id 9 gives {-1, -1}.
			if (category.getId() == id) {
				positions[0] = i;
				// A match with no sub-categories ends the search. A match with sub-categories
				// keeps scanning, so a later sub-category with the same id overrides it; id 1
				// above ends as {0, -1}.
				if(subCategories == null || subCategories.size() == 0)
					break;
			}
			if(subCategories != null) {
				for (int j = 0; j < subCategories.size(); j++) {
					if (((Category) subCategories.get(j)).getId() == id) {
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
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter_listview, null);
			viewHolder = new FilterViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.dialog_text);
			viewHolder.num = (TextView) convertView.findViewById(R.id.dialog_num);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.dialog_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterViewHolder) convertView.getTag();
		}

		Category category = (Category) items.get(position);
		viewHolder.title.setText(category.getName());
		
		int num = category.getProductNum();
		// A count of zero or less leaves the text empty rather than showing 0.
		String strNum = num > 0 ? String.valueOf(num) : "";
		viewHolder.num.setText(strNum);
		if (category.getSubCategories() != null && category.getSubCategories().size() > 0) {
			viewHolder.image.setVisibility(View.VISIBLE);
		} else {
			viewHolder.image.setVisibility(View.GONE);
		}

		return convertView;
	}

}
