/*
 * Pages through PhotoWallActivity's photoUrls, building one zoomable PhotoView per position and
 * loading its image by URL through the shared ImageLoader.
 */
package com.daldenia.nyfavor.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.adapter.ImageLoadListener;

import uk.co.senab.photoview.PhotoView;

final class PhotoPagerAdapter extends PagerAdapter {
	final PhotoWallActivity activity;

	PhotoPagerAdapter(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.photoUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String url = (String) activity.photoUrls.get(position);
		PhotoView photoView = new PhotoView(activity);
		photoView.setTag(url);
		ImageLoader.getInstance().displayImage(url, photoView, ImageLoadListener.getInstance());
		container.addView(photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so a page matches a view only
		// when they are the same object. This is also what lets destroyItem cast the key back to a
		// View to remove it.
		return view == object;
	}

}
