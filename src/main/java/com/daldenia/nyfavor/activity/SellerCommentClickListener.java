/*
 * Opens CommentListActivity for the shown seller, passing type 1 and the seller id. A seller with
 * a comment count of 0 gets a no-comments toast instead of the screen.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.util.ToastUtils;

final class SellerCommentClickListener implements View.OnClickListener {
   final SellerDetailsActivity activity;

   SellerCommentClickListener(final SellerDetailsActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(View v) {
       if (activity.seller.getCommentNum() != 0) {
           Intent intent = new Intent(activity, CommentListActivity.class);
           intent.putExtra(CommentListActivity.typeExtraKey, 1);
           intent.putExtra(CommentListActivity.idExtraKey, activity.seller.getId());
           activity.startActivity(intent);
       } else {
           ToastUtils.showShort("暂无评价");
       }
   }
}
