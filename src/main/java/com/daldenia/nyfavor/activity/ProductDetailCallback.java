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

/**
 * Fills the product detail screen from a ProductDetailResponse.
 */
final class ProductDetailCallback implements Callback {
	final /* synthetic */ ProductDetailActivity activity;

	ProductDetailCallback(ProductDetailActivity product) {
		activity = product;
	}

	@Override
	public void onFailure() {
		activity.stateView.showLoading();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.stateView.hideLoading();
		if (response.getStatus() == BaseResponse.RET_SUCCESS) {
			ProductDetailResponse detailResponse = (ProductDetailResponse) response;
			activity.productDetails = detailResponse.getProductDetails();
			// When details are null, only the loading view is hidden.
			if (activity.productDetails != null) {
				String type = activity.productDetails.getType();
				// type must be non-null. Products of type "prize" open the loading dialog.
				if (type.equals("prize")) {
					activity.loadingDialog.show("参与");
				}
				activity.product = activity.productDetails.getProduct();
				// Only the first image becomes the cover, so the images list needs at least one
				// entry.
				String imageUrl = (String) activity.productDetails.getImages().get(0);
				ImageLoader.getInstance().displayImage(imageUrl, activity.coverImage);
				activity.titleText.setText(activity.product.getTitle());
				activity.ratingBar.setRating(activity.product.getRating());
				activity.scoreText.setText(activity.product.getRating() + "分");
				activity.commentCountText.setText(activity.product.getCommentCount() + "人评价");
				activity.subtitleText.setText(activity.product.getSubtitle());
				long endTime = activity.productDetails.getEndTime();
				long startTime = activity.productDetails.getStartTime();
				// The duration is end minus start, in seconds by the divisors below. It does not
				// use the current time.
				long timeRemain = endTime - startTime;
				// remaining seconds as days, hours and minutes
				String remainText;
				// A zero or negative duration leaves only the prefix. Zero units are skipped and
				// seconds under a minute are dropped. For example, 90061 gives 1 day, 1 hour and 1
				// minute, and 86400 gives days only.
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
				activity.countdownText.setText(endTimeText);
				LocationPoint point = new LocationPoint(activity.product.getLongitude(), activity.product.getLatitude());
				String location = LocationUtils.getInstance().getDistanceText(point);
				activity.locationText.setText(location);
				String introHtml = activity.productDetails.getIntroHtml();
				// With a null base URL, the string is rendered as UTF-8 HTML.
				activity.introWebView.loadDataWithBaseURL(null, introHtml, "text/html", "utf-8", null);
				List comments = activity.productDetails.getComments();
				if (comments != null && comments.size() > 0) {
					activity.commentSection.setVisibility(View.VISIBLE);
					// Comment rows are 62 dp narrower than the screen.
					int right = ScreenDimens.getInstance().dp2px(62.0F);
					int width = ScreenDimens.getInstance().getScreenWidth() - right;
					CommentListAdapter commentListAdatper = new CommentListAdapter(activity, width);
					commentListAdatper.appendItems(comments);
					// Rows are built once through the adapter and added to the container as plain
					// views.
					for (int i = 0; i < commentListAdatper.getCount(); i++) {
						View item = commentListAdatper.getView(i, null, null);
						activity.commentContainer.addView(item);
					}
				} else {
					activity.commentSection.setVisibility(View.GONE);
				}
				String detailHtml = activity.productDetails.getDetailHtml();
				activity.detailWebView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
				activity.detailWebView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.commentSection.setVisibility(View.GONE);
			ToastUtils.showShort(response.getResultMessage());
			activity.stateView.showError();
		}
	}
}
