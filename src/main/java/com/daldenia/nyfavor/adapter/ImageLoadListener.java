/*
 * Receives ImageLoader callbacks and sets a loaded bitmap only on an ImageView whose tag still
 * equals the loaded url. The adapters set that tag just before calling displayImage. Cancel,
 * failure and start events are ignored.
 */
package com.daldenia.nyfavor.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public final class ImageLoadListener implements ImageLoadingListener {
	private ImageLoadListener() {}
	private static ImageLoadListener instance;
	/**
	 * Created on the first call and then reused by every caller.
	 */
	public static ImageLoadListener getInstance() {
		if(instance == null) {
			instance = new ImageLoadListener();
		}
		return instance;
	}
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null or empty uri has nothing to match against a tag.
		if(imageUri == null || imageUri.equals("")) {
			return;
		}
		ImageView imageView = (ImageView) view;
		// only show the bitmap if the (possibly recycled) view still waits for this url
		if(imageUri.equals(imageView.getTag())) {
			imageView.setImageBitmap(loadedImage);
			// Clearing the tag makes a repeated completion for the same url on this view do
			// nothing until an adapter tags the view again.
			imageView.setTag("");
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

}
