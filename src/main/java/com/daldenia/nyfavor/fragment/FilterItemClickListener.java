package com.daldenia.nyfavor.fragment;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneListDialogFragment filterHandler;

    FilterItemClickListener(PhoneListDialogFragment handler) {
        this.filterHandler = handler;
    }

    @Override
    public final void onItemClick(AdapterView v,View view,int index,long id){
        final Adapter adapter = (Adapter)v.getAdapter();
        String phoneNumber = (String)adapter.getItem(index);
        this.filterHandler.dialPhone(phoneNumber);
    }
}
