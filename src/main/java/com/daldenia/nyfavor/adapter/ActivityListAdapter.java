/*
 * Binds a list of Promotion items to reused rows of item_activity_list. getView inflates a row
 * once, caches its six views in an ActivityViewHolder stored as the row's tag, then fills them
 * from the promotion at that position. The logo loads in the background through the shared
 * ImageLoader with ImageLoadListener, which checks the view's tag against the url before showing
 * the bitmap.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Promotion;
import com.daldenia.nyfavor.util.DateFormatUtils;

public final class ActivityListAdapter extends ListDataAdapter {
	public ActivityListAdapter(Context context) {
		super(context);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_list, null);
			viewHolder = new ActivityViewHolder();
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.endTime = (TextView) convertView.findViewById(R.id.end_time);
			viewHolder.sponsor = (TextView) convertView.findViewById(R.id.sponsor);
			viewHolder.initiator = (TextView) convertView.findViewById(R.id.initiator);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ActivityViewHolder) convertView.getTag();
		}

		final Promotion promotion = (Promotion) items.get(position);
		String logoUrl = promotion.getLogo();
		// The url goes into the tag before loading so ImageLoadListener can ignore a bitmap that
		// arrives after this view was reused for another promotion.
		viewHolder.logo.setTag(logoUrl);
		ImageLoader.getInstance().displayImage(logoUrl, viewHolder.logo, ImageLoadListener.getInstance());
		viewHolder.title.setText(promotion.getTitle());
		// Appending "" turns the number into a String, so setText receives text rather than a
		// number.
		viewHolder.num.setText(promotion.getNum() + "");
		// The begin and end timestamps are each formatted with the same year-month-day pattern and
		// joined by a single '-' into one range string.
		viewHolder.endTime.setText(DateFormatUtils.formatTimestamp(Long.valueOf(promotion.getBeginTime()), "yyyy年MM月dd日") + '-' 
				+ DateFormatUtils.formatTimestamp(Long.valueOf(promotion.getEndTime()), "yyyy年MM月dd日"));
		viewHolder.initiator.setText(promotion.getInitiator());
		viewHolder.sponsor.setText(promotion.getSponsor());
		return convertView;
	}

}
