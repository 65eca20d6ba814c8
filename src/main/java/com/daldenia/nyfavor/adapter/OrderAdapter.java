/*
 * Lists purchases, each row with a thumbnail, name, a price and quantity line, and a rating area
 * that depends on the order status and the stored rating. A tap on the comment link goes through
 * CommentClickListener to the OrderActionListener given to setListener. updateRating stores a
 * rating on the matching purchase, so the next bind shows stars instead of the link. removeItem
 * and updateRating both search by purchase id and refresh only when they find a match.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Purchase;
import com.daldenia.nyfavor.util.ScreenDimens;

public final class OrderAdapter extends ListDataAdapter {
	/**
	 * Package-visible so CommentClickListener can reach it; while it is null, comment taps do
	 * nothing.
	 */
	OrderActionListener	listener;

	public OrderAdapter(Context context) {
		super(context);
	}

	public final void setListener(OrderActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Removes only the first purchase whose id equals the given one; an unknown id changes nothing
	 * and triggers no refresh.
	 */
	public final void removeItem(String id) {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); ++i) {
			Purchase purchase = (Purchase) items.get(i);

			if (purchase.getId().equals(id)) {
				items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public final void updateRating(String id, int rating) {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); ++i) {
			Purchase purchase = (Purchase) items.get(i);

			if (purchase.getId().equals(id)) {
				// The rating is kept in the purchase's total, which is the field getView reads to
				// choose between stars and the comment link.
				purchase.setTotal(rating);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list,
					null);
			holder = new OrderHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.priceAndNum = (TextView) convertView
					.findViewById(R.id.price_and_num);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.total);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.orderLayout = (LinearLayout) convertView
					.findViewById(R.id.order_layout);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		Purchase purchase = (Purchase) items.get(position);
		holder.logo.setTag(purchase.getLogo());
		String imgUrl = purchase.getLogo();

		// The logo URL is rewritten into a thumbnail URL for the small size before the image is
		// loaded.
		int size = ScreenDimens.getInstance().getSmallSize();
		imgUrl = ApiClient.getInstance().buildThumbUrl(imgUrl, size);

		holder.logo.setTag(imgUrl);
		ImageLoader.getInstance().displayImage(imgUrl, holder.logo,
				ImageLoadListener.getInstance());

		holder.name.setText(purchase.getName());
		holder.priceAndNum.setText("  总价：" + purchase.getTotalPrice() + "元"
				+ "     数量：" + purchase.getProductNum());

		// Status 0 hides both rating views. For any other status, a positive total such as 4 shows
		// the bar set to 4, and a total of 0 or less shows the comment link.
		if (purchase.getStatus() != 0) {
			int total = purchase.getTotal();
			if (total > 0) {
				// If order is already rated, we'll show the rating
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.comment.setVisibility(View.GONE);
				holder.ratingBar.setRating(total);
			} else {
				// If order isn't commented, we'll create a link
				holder.ratingBar.setVisibility(View.GONE);
				holder.comment.setVisibility(View.VISIBLE);
				holder.comment.setTag(purchase);
				holder.comment.setOnClickListener(new CommentClickListener(this));
			}
		} else {
			holder.ratingBar.setVisibility(View.GONE);
			holder.comment.setVisibility(View.GONE);
		}

		return convertView;
	}
}
