package com.daldenia.nyfavor.activity;

import android.view.View;

final class HideBannerClickListener implements View.OnClickListener {

    final SellerListMapActivity activity;

    HideBannerClickListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // GONE, unlike INVISIBLE, also frees the banner's layout space; nothing here shows it
        // again.
        activity.sellerListView.setVisibility(View.GONE);
    }
}
