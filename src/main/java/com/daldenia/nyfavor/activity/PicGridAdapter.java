/*
 * Fills PicGridActivity's grid with picture thumbnails. Each cell is an ImageView sized to the
 * activity's itemWidth and itemHeight. Its image URL is built from the item's picture URL and the
 * screen's middle size before the shared ImageLoader loads it.
 */
package com.daldenia.nyfavor.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.ImageLoadListener;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ScreenDimens;

final class PicGridAdapter extends ListDataAdapter {
	final PicGridActivity activity;

	public PicGridAdapter(PicGridActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicGridViewHolder holder = null;
		// Layout params are set only when a cell is first inflated. Recycled views keep the size
		// and holder they were given here, so later changes to itemWidth or itemHeight reach only
		// new cells.
		if (convertView == null) {
			holder = new PicGridViewHolder(this);
			convertView = inflater.inflate(R.layout.item_pic_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemHeight));
		} else {
			holder = (PicGridViewHolder) convertView.getTag();
		}
		String pictureUrl = (String) getItem(position);
		int middlePicSize = ScreenDimens.getInstance().getMiddleSize();
		String url = ApiClient.getInstance().buildThumbUrl(pictureUrl, middlePicSize);
		holder.imageView.setTag(url);
		ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoadListener.getInstance());
		return convertView;
	}
}
