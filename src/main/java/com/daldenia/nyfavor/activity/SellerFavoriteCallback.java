/*
 * Applies the reply to adding or removing the seller from favorites, and onFailure puts a progress
 * bar in the favorite menu item. On success onSuccess switches the star icon, toasts, sets the
 * seller's collectionTime to 0 or 1 and calls setCollectResult. On error it shows a long retry
 * toast for the mode.
 */
package com.daldenia.nyfavor.activity;

import android.support.v4.view.MenuItemCompat;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class SellerFavoriteCallback implements Callback {
    final SellerDetailsActivity activity;
    // 0: remove from favorites, otherwise add
    private final int mode;

    SellerFavoriteCallback(SellerDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure() {
        MenuItemCompat.setActionView(activity.favoriteItem, R.layout.progressbar);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getStatus() == BaseResponse.RET_SUCCESS) {
            if (mode == 0) {
                activity.favoriteItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_star_off));
                ToastUtils.showShort("产品取消收藏成功");
                activity.seller.setCollectionTime(0L);
            } else {
                activity.favoriteItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_star_on));
                ToastUtils.showShort("产品收藏成功");
                activity.seller.setCollectionTime(1L);
            }
            activity.setCollectResult();
        } else {
            if (mode == 0) {
                ToastUtils.showLong("取消收藏失败,请重试");
            } else {
                ToastUtils.showLong("去收藏失败,请重试");
            }
        }
        // The progress view is cleared last, after either branch, so the star icon set above shows
        // once the action view is removed.
        MenuItemCompat.setActionView(activity.favoriteItem, null);
    }
}
