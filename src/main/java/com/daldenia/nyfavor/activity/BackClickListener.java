/*
 * Click handler that sends a tap on the list map screen's back view to the activity's normal back
 * behaviour.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final SellerListMapActivity activity;

    BackClickListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
