/*
 * Opens PhotoWallActivity when a photo in a comment's grid is tapped, passing the tapped index and
 * the comment's full list of photo urls.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldenia.nyfavor.activity.PhotoWallActivity;

import java.util.ArrayList;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentListAdapter commentAdapter;
	private ArrayList photoUrls;
	
	CommentItemClickListener(CommentListAdapter adapter, ArrayList photoUrls) {
		commentAdapter = adapter;
		this.photoUrls = photoUrls;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(commentAdapter.context, PhotoWallActivity.class);
		// The receiving activity has to read the same keys: "p" for the index and "u" for the url
		// list.
		intent.putExtra("p", position);
		intent.putStringArrayListExtra("u", photoUrls);
		commentAdapter.context.startActivity(intent);
	}

}
