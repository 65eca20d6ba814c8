/*
 * Binds Seller items to rows showing a thumbnail logo, name, comment count, category, area, star
 * rating and distance from the current location. Callers can drop a seller by id or update its
 * collection time in place. Both look up the first seller whose id matches and do nothing when
 * none does.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ScreenDimens;

public final class SellerListAdapter extends ListDataAdapter {
	public SellerListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Removes only the first seller with this id and refreshes the list.
	 */
	public final void removeItem(int id) {
		if(items != null) {
			int size = items.size();
			Seller seller;
			for(int i=0; i<size; i++) {
				seller = (Seller) items.get(i);
				if(seller.getId() == id) {
					items.remove(i);
					notifyDataSetChanged();
					// The break is required: size was read before the removal, so continuing would
					// index one past the end of the shortened list.
					break;
				}
			}
		}
	}
	/**
	 * Changes only the model object and redraws nothing; getView shows no collection time.
	 */
	public final void setCollectionTime(int id, long collectionTime) {
		if(items != null) {
			int size = items.size();
			Seller seller;
			for(int i=0; i<size; i++) {
				seller = (Seller) items.get(i);
				if(seller.getId() == id) {
					seller.setCollectionTime(collectionTime);
					break;
				}
			}
		}
	}

	@Override
	public final long getItemId(int position) {
		// The seller's id serves as the row id; a null or empty list gives -1.
		return (items == null || items.size() == 0) ? -1 : ((Seller) items.get(position)).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SellerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SellerViewHolder(this);
			convertView = inflater.inflate(R.layout.item_seller, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.total);
			viewHolder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
			viewHolder.area = (TextView) convertView.findViewById(R.id.area);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHolder.categoryName = (TextView) convertView.findViewById(R.id.category_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SellerViewHolder) convertView.getTag();
		}

		Seller seller = (Seller) items.get(position);
		viewHolder.logo.setTag(seller.getLogo());
		String logoUrl = seller.getLogo();
		
		// The thumbnail size comes from ScreenDimens, as in CommentImageAdapter.
		int logoSize = ScreenDimens.getInstance().getSmallSize();
		String imageUrl = ApiClient.getInstance().buildThumbUrl(logoUrl, logoSize); 
		
		// This thumbnail url is the tag that ImageLoadListener compares against, and it replaces
		// the raw logo url set above.
		viewHolder.logo.setTag(imageUrl);
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.logo, ImageLoadListener.getInstance());
		// toString is called on the name, category and area, so each must be non-null.
		viewHolder.name.setText(seller.getName().toString());
		viewHolder.commentNum.setText(String.valueOf(seller.getCommentNum()));
		viewHolder.categoryName.setText(seller.getCategoryName().toString());
		viewHolder.area.setText(seller.getArea().toString());
		viewHolder.ratingBar.setRating(seller.getTotal());

		// LocationPoint receives the longitude before the latitude.
		viewHolder.distance.setText(LocationUtils.getInstance().getDistanceText(
				new LocationPoint(seller.getLon(), seller.getLat())));
		return convertView;
	}
}
