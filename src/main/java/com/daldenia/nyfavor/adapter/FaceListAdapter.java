/*
 * Lists Tag items as rows with a name and an editable star bar. Changes on the bar are written
 * back into the tag through FaceRatingListener, so the items hold the chosen stars.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Tag;

public final class FaceListAdapter extends ListDataAdapter {

	public FaceListAdapter(Context context) {
		super(context);
	}

	@Override
	public final long getItemId(int position) {
		// The tag's own id is the row id; a null or empty list gives -1.
		return (items == null || items.size() == 0) ? -1 : ((Tag) items.get(position)).getId();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		FaceViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_face, null);
			viewHolder = new FaceViewHolder(this);
			viewHolder.starName = (TextView) convertView.findViewById(R.id.star_name);
			viewHolder.starBar = (RatingBar) convertView.findViewById(R.id.star_bar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FaceViewHolder) convertView.getTag();
		}
		viewHolder.starName.setText(((Tag) items.get(position)).getName());
		// A new listener bound to this position replaces the reused row's listener before
		// setRating runs. The programmatic change below then writes to this row's tag and not to
		// the tag the row showed before.
		viewHolder.starBar.setOnRatingBarChangeListener(new FaceRatingListener(this, position));
		// The bar shows the bound tag's stars, not those a recycled row showed before.
		viewHolder.starBar.setRating(((Tag) items.get(position)).getIndex());
		return convertView;
	}

}
