/*
 * Shows a comment's photo urls as thumbnails in a grid. Each cell is sized from a width passed at
 * construction, and each image is loaded from a thumbnail url built for the small screen size.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ScreenDimens;

public final class CommentImageAdapter extends ListDataAdapter {

	private int itemWidth;
	private int itemHeight;

	public CommentImageAdapter(Context context, int imageWidth) {
		super(context);
		// A cell is a fifth of the given width with a 4:3 shape, and integer division truncates: a
		// width of 1003 gives cells of 200 by 150.
		itemWidth = imageWidth / 5;
		itemHeight = itemWidth * 3 / 4;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_image, null);
			image = (ImageView) convertView.findViewById(R.id.comment_image);

			// The tag holds the ImageView itself, since a cell has only one view to cache.
			convertView.setTag(image);
			// The size is set only when the cell is inflated, and a reused cell keeps it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		} else {
			image = (ImageView) convertView.getTag();
		}

		String photoUrl = (String) items.get(position);
		int size = ScreenDimens.getInstance().getSmallSize();
		String imageUrl = ApiClient.getInstance().buildThumbUrl(photoUrl, size);
		// The tag must be the thumbnail url, not the raw photo url, because ImageLoadListener
		// compares the tag with the url it loaded.
		image.setTag(imageUrl);
		ImageLoader.getInstance().displayImage(imageUrl, image, ImageLoadListener.getInstance());
		return convertView;
	}

}
