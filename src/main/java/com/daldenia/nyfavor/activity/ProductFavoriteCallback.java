/*
 * Applies the reply to adding or removing the product from favorites. onFailure puts a progress
 * bar in the favorite menu item and onSuccess removes it. On a success status it then switches the
 * star icon, toasts and sets the product's collectionTime before calling setCollectResult; on an
 * error status it toasts a retry message for the mode.
 */
package com.daldenia.nyfavor.activity;

import android.support.v4.view.MenuItemCompat;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class ProductFavoriteCallback implements Callback {
    final ProductDetailActivity activity;
    // 0: remove from favorites, otherwise add
    private final int mode;

    ProductFavoriteCallback(ProductDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure() {
        MenuItemCompat.setActionView(activity.favoriteItem, R.layout.progressbar);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The progress view is cleared before the status check, so it goes away on both success
        // and error replies.
        MenuItemCompat.setActionView(activity.favoriteItem, null);
        if (response.getStatus() == BaseResponse.RET_SUCCESS) {
            // On success the icon, the toast and the stored flag (0 or 1) change together, and
            // only then does setCollectResult run.
            if (mode == 0) {
                activity.product.setCollectionTime(0L);
                activity.favoriteItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_star_off));
                ToastUtils.showShort("取消收藏成功");
            } else {
                activity.favoriteItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_star_on));
                ToastUtils.showShort("收藏成功");
                activity.product.setCollectionTime(1L);
            }
            ProductDetailActivity.setCollectResult(activity);
        } else {
            if (mode == 0) {
                ToastUtils.showShort("取消收藏失败，请重试");
            } else {
                ToastUtils.showShort("添加收藏失败，请重试");
            }
        }
    }
}
