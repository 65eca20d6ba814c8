/*
 * Pages through CommentPhotoWallActivity's photoUrls, building one zoomable PhotoView per page and
 * loading its image with the shared ImageLoader.
 */
package com.daldenia.nyfavor.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.adapter.ImageLoadListener;
import com.daldenia.nyfavor.model.Preferences;

import uk.co.senab.photoview.PhotoView;

final class PhotoWallPagerAdapter extends PagerAdapter {
	
	final CommentPhotoWallActivity activity;
	
	PhotoWallPagerAdapter(CommentPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// The object given here is the PhotoView returned by instantiateItem, so it can be removed
		// from the container directly.
		container.removeView((View)obj);
	}

	@Override
	public int getCount() {
		// The page count follows the activity's list, so changes to that list must be followed by
		// notifyDataSetChanged on this adapter.
		return activity.photoUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each list element is cast to Preferences, and its getName value is used as the image
		// URL.
		String url = ((Preferences)activity.photoUrls.get(position)).getName();
		PhotoView view = new PhotoView(activity);
		// The URL is stored as the view's tag, so the view can be matched to its image later.
		view.setTag(url);
		ImageLoader.getInstance().displayImage(url, view, ImageLoadListener.getInstance());
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity check, because instantiateItem returns the page view itself as the key object.
		return view == obj;
	}

}
