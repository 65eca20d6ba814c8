/*
 * Opens PicGridActivity with the seller's pictures as a string list extra. It does nothing when
 * the seller details are not loaded yet or carry no pictures.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class SellerPicClickListener implements View.OnClickListener {
    final SellerDetailsActivity activity;

    SellerPicClickListener(SellerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sellerDetails != null) {
            // The list must be an ArrayList at runtime for this cast and for
            // putStringArrayListExtra.
            ArrayList<String> pictures = (ArrayList<String>) activity.sellerDetails.getPictures();
            if (pictures != null && pictures.size() > 0) {
                Intent intent = new Intent(activity, PicGridActivity.class);
                intent.putStringArrayListExtra(PicGridActivity.EXTRA_PICTURES, pictures);
                activity.startActivity(intent);
            }
        }
    }
}
