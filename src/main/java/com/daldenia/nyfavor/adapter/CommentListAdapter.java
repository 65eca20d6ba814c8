/*
 * Binds Comment items to rows showing nickname, date, rating, text and a nested grid of photos.
 * Each getView call builds a fresh CommentImageAdapter for the row's photos and a fresh
 * CommentItemClickListener over the same list. A reused row therefore never keeps the previous
 * comment's images or click target.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.model.Comment;
import com.daldenia.nyfavor.util.DateFormatUtils;
import com.daldenia.nyfavor.widgets.NFListViewGridView;

import java.util.ArrayList;

public final class CommentListAdapter extends ListDataAdapter {

	private int imageWidth;
	/**
	 * Holds only the image adapter built for the row bound most recently; each getView call
	 * replaces it.
	 */
	CommentImageAdapter imageAdapter;
	/**
	 * Keeps the rating of the comment bound most recently.
	 */
	private float rating;

	public CommentListAdapter(Context context, int imageWidth) {
		super(context);
		// Passed unchanged to every CommentImageAdapter, which divides it into cell sizes.
		this.imageWidth = imageWidth;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			viewHolder = new CommentViewHolder();
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_totalbar);
			viewHolder.content = (TextView) convertView.findViewById(R.id.comment);
			viewHolder.imageGrid = (NFListViewGridView) convertView.findViewById(R.id.comment_gridview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		Comment comment = (Comment) items.get(position);
		viewHolder.nickname.setText(comment.getNickname().toString());
		// Only the date part of the timestamp is shown, as year-month-day joined by dashes.
		viewHolder.commentTime.setText(DateFormatUtils.formatTimestamp(Long.valueOf(comment
				.getCommentTime()), "yyyy-MM-dd"));
		rating = comment.getRating();
		viewHolder.ratingBar.setRating(rating);

		viewHolder.content.setText(comment.getContent().toString());
		imageAdapter = new CommentImageAdapter(context, imageWidth);
		imageAdapter.appendItems(comment.getPhotos());
		viewHolder.imageGrid.setAdapter(imageAdapter);
		// The photo list is cast to ArrayList because the click listener passes it on as a string
		// array list extra.
		viewHolder.imageGrid.setOnItemClickListener(new CommentItemClickListener(this, (ArrayList) comment.getPhotos()));
		return convertView;
	}
}
