/*
 * Shows a PhoneListDialogFragment listing the seller's telephone numbers, passed in its arguments
 * under phoneListKey. With no numbers the click does nothing.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.View;

import com.daldenia.nyfavor.fragment.PhoneListDialogFragment;

import java.util.ArrayList;

final class SellerPhoneClickListener implements View.OnClickListener {
    final SellerDetailsActivity activity;

    SellerPhoneClickListener(SellerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires getTelephones to return an ArrayList, since putStringArrayList accepts
        // only that type.
        ArrayList<String> phones = (ArrayList<String>) activity.seller.getTelephones();
        if (phones != null && phones.size() > 0) {
            PhoneListDialogFragment fragment = new PhoneListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(PhoneListDialogFragment.phoneListKey, phones);
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "PhoneListDialogFragment");
        }
    }
}
