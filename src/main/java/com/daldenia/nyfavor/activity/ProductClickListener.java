/*
 * Click handler for product rows built by SellerDetailsLoadListener. The row's tag holds its
 * Product, which goes to ProductDetailActivity, started from the owner listener's activity.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.model.Product;

final class ProductClickListener implements View.OnClickListener {

    final SellerDetailsLoadListener owner;

    ProductClickListener(SellerDetailsLoadListener owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // The tag was set to the adapter item when the row was built.
        Product product = (Product) view.getTag();
        Intent intent = new Intent(owner.activity, ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT, product);
        owner.activity.startActivity(intent);
    }
}
