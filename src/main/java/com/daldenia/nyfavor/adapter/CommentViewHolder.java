/*
 * Caches the five views of one comment row, including the nested photo grid, for
 * CommentListAdapter.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.daldenia.nyfavor.widgets.NFListViewGridView;

public final class CommentViewHolder {
	TextView nickname;
	TextView commentTime;
	RatingBar ratingBar;
	TextView content;
	NFListViewGridView imageGrid;
}
