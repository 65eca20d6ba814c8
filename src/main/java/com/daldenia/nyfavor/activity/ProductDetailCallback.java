/*
 * Fills the product detail screen from a ProductDetailResponse: the cover image, seller name,
 * rating, comment count, area and distance, the time left before the product ends, the meal and
 * purchase notes HTML, and a list of comment views. On an error reply it hides the comments,
 * toasts the message and shows the error state, while onFailure only shows the loading state.
 * productDetails and seller are stored on the activity as they are read.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.adapter.CommentListAdapter;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.ProductDetailResponse;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.List;

final class ProductDetailCallback implements Callback {
	final ProductDetailActivity activity;

	ProductDetailCallback(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.stateView.showLoading();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.stateView.hide();
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ProductDetailResponse detailResponse = (ProductDetailResponse) response;
			activity.productDetails = detailResponse.getProductDetails();
			// A success reply with no productDetails leaves the screen as it is, with the state
			// view already hidden.
			if (activity.productDetails != null) {
				String type = activity.productDetails.getType();
				// type must be non-null. For products of type "prize" the reserve button joins the draw.
				if (type.equals("prize")) {
					activity.reservationButton.setText("参与");
				}
				// The reply must carry a seller, because the lines below read its name, rating,
				// area and coordinates without a null check.
				activity.seller = activity.productDetails.getSeller();
				// Only the first image becomes the cover; without pictures the cover stays as it is.
				List pics = activity.productDetails.getPics();
				if (pics != null && pics.size() > 0) {
					ImageLoader.getInstance().displayImage((String) pics.get(0), activity.productImage);
				}
				activity.sellerNameText.setText(activity.seller.getName());
				activity.sellerTotalRatingBar.setRating(activity.seller.getTotal());
				activity.sellerTotal.setText(activity.seller.getTotal() + "分");
				activity.sellerCommentNumText.setText(activity.seller.getCommentNum() + "人评价");
				activity.sellerAreaText.setText(activity.seller.getArea());
				// getOverTime is compared with the current time in seconds since the epoch, so it
				// must be in seconds as well.
				long endTime = activity.productDetails.getOverTime();
				long now = System.currentTimeMillis() / 1000L;
				// The time left is end minus now, in seconds by the divisors below.
				long timeRemain = endTime - now;
				// remaining seconds as days, hours and minutes
				String remainText;
				// Example: 90061 seconds left gives 1 day with a rest of 3661, then 1 hour and 1
				// minute, shown as 1天1小时1分. With 30 seconds left no unit is added, so only the
				// prefix shows, just as for a product that has already ended.
				if (timeRemain <= 0L) {
					remainText = "";
				} else {
					int hours = 0;
					int minutes = 0;
					int days = (int) (timeRemain / 86400L);
					long rest = timeRemain % 86400L;
					if (rest != 0L) {
						hours = (int) (rest / 3600L);
						rest %= 3600L;
					}
					if (rest != 0L) {
						minutes = (int) (rest / 60L);
					}
					StringBuilder remainBuilder = new StringBuilder();
					if (days > 0) {
						remainBuilder.append(days + "天");
					}
					if (hours > 0) {
						remainBuilder.append(hours + "小时");
					}
					if (minutes > 0) {
						remainBuilder.append(minutes + "分");
					}
					remainText = remainBuilder.toString();
				}
				String endTimeText = "还剩" + remainText;
				activity.overtimeText.setText(endTimeText);
				LocationPoint point = new LocationPoint(activity.seller.getLon(), activity.seller.getLat());
				String distance = LocationUtils.getInstance().getDistanceText(point);
				activity.sellerDistanceText.setText(distance);
				String mealHtml = activity.productDetails.getMeal();
				activity.mealWebView.loadDataWithBaseURL(null, mealHtml, "text/html", "utf-8", null);
				List comments = activity.productDetails.getComments();
				if (comments != null && comments.size() > 0) {
					activity.commentLayout.setVisibility(View.VISIBLE);
					// Each comment view is built at the screen width minus 62dp and added straight
					// into commentsContainer rather than through a list view. New rows are added
					// after whatever the container already holds.
					int right = ScreenDimens.getInstance().dp2px(62.0F);
					int width = ScreenDimens.getInstance().getScreenWidth() - right;
					CommentListAdapter commentListAdapter = new CommentListAdapter(activity, width);
					commentListAdapter.appendItems(comments);
					for (int i = 0; i < commentListAdapter.getCount(); i++) {
						View item = commentListAdapter.getView(i, null, null);
						activity.commentsContainer.addView(item);
					}
				} else {
					activity.commentLayout.setVisibility(View.GONE);
				}
				String notesHtml = activity.productDetails.getPurchaseNotes();
				activity.purchaseNotesWebView.loadDataWithBaseURL(null, notesHtml, "text/html", "utf-8", null);
				activity.purchaseNotesWebView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.commentLayout.setVisibility(View.GONE);
			ToastUtils.showShort(response.getResultMessage());
			activity.stateView.showError();
		}
	}
}
