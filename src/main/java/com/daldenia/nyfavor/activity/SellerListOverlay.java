/*
 * Baidu map ItemizedOverlay drawn with the given default marker; it keeps a reference to the list
 * map activity it was built for.
 */
package com.daldenia.nyfavor.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

public final class SellerListOverlay extends ItemizedOverlay {

    final SellerListMapActivity activity;

    public SellerListOverlay(SellerListMapActivity activity, Drawable drawable, MapView mapView) {
        super(drawable, mapView);
        this.activity = activity;
    }
}
