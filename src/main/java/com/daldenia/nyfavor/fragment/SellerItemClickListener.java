/*
 * Opens SellerDetailsActivity for the tapped seller, passing the Seller as an extra. It starts the
 * activity for a result with request code 0, the code SellerListFragment.onActivityResult checks
 * before updating that seller's collection time.
 */
package com.daldenia.nyfavor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldenia.nyfavor.activity.SellerDetailsActivity;
import com.daldenia.nyfavor.model.Seller;

final class SellerItemClickListener implements AdapterView.OnItemClickListener {
    final SellerListFragment fragment;

    SellerItemClickListener(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent,View v,final int position,long id){
        Seller seller = (Seller)parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(),SellerDetailsActivity.class);
        intent.putExtra(SellerDetailsActivity.EXTRA_SELLER,seller);
        fragment.startActivityForResult(intent,0);
    }
}
