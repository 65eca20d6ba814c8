/*
 * Opens the list map screen's side drawer from the left edge on click. When drawerLayout is null,
 * the tap does nothing.
 */
package com.daldenia.nyfavor.activity;

import android.view.Gravity;
import android.view.View;

final class OpenDrawerClickListener implements View.OnClickListener {

    final SellerListMapActivity activity;

    OpenDrawerClickListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(activity.drawerLayout != null)
            activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
