/*
 * Opens SellerMapActivity for the shown seller, passing the seller object under EXTRA_SELLER. No
 * check is made, so seller must be set before the click.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

final class SellerMapClickListener implements View.OnClickListener {
    final SellerDetailsActivity activity;

    SellerMapClickListener(SellerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SellerMapActivity.class);
        intent.putExtra(SellerMapActivity.EXTRA_SELLER, activity.seller);
        activity.startActivity(intent);
    }
}
