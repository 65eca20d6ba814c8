/*
 * Dials the tapped number by reading the clicked row's item from the list adapter and passing it
 * to the owning dialog's dialPhone.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneListDialogFragment dialog;

    PhoneItemClickListener(PhoneListDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent,View view,int position,long id){
        // Items must be Strings.
        String phoneNumber = (String)parent.getAdapter().getItem(position);
        this.dialog.dialPhone(phoneNumber);
    }
}
