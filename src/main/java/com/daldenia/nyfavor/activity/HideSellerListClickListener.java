package com.daldenia.nyfavor.activity;

import android.view.View;

final class HideSellerListClickListener implements View.OnClickListener {

    final SellerListMapActivity activity;

    HideSellerListClickListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // GONE, unlike INVISIBLE, also frees the list's layout space; nothing here shows it
        // again.
        activity.sellerListView.setVisibility(View.GONE);
    }
}
