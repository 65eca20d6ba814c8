package com.daldenia.nyfavor.activity;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {

    final SellerListMapActivity activity;

    BackClickListener(SellerListMapActivity sellerlistmapactivity) {
        super();
        activity = sellerlistmapactivity;
    }

    public final void onClick(View view) {
        // Same effect as the hardware back key, including any onBackPressed override in the
        // activity.
        activity.onBackPressed();
    }
}
