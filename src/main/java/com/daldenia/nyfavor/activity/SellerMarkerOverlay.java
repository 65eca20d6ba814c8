package com.daldenia.nyfavor.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.daldenia.nyfavor.model.NearbySellers;
import com.daldenia.nyfavor.util.LocationUtils;

import java.util.List;

public final class SellerMarkerOverlay extends ItemizedOverlay {

    final SellerListMapActivity activity;
    private List items;


    public SellerMarkerOverlay(SellerListMapActivity sellerlistmapactivity, Drawable drawable, MapView mapview) {
        super(drawable, mapview);

        activity = sellerlistmapactivity;
    }

    /**
     * Replaces the markers with one per group that has sellers; groups for which markerFactory
     * returns null get no marker.
     */
    public final void setSellers(List list) {
        items = list;
        // The old markers go first, so a null or empty list leaves none that onTap would look up.
        removeAll();
        if(items == null || items.size() == 0) {
            activity.mapView.refresh();
            return;
        } else {

            int i = 0;
            for (int j = (items).size(); i < j; i++) {

                NearbySellers nearbyseller = (NearbySellers) (items).get(i);

                GeoPoint g;


                if (nearbyseller.getCount() > 0) {
                    g = LocationUtils.toGeoPoint(nearbyseller.getLat(), nearbyseller.getLon());

                    Drawable temp = activity.locator.createMarkerDrawable(nearbyseller);


                    if (temp != null) {
                        OverlayItem newItem = new OverlayItem(g, null, null);
                        newItem.setMarker(temp);
                        addItem(newItem);

                    }

                } else {
                    // stop at the first group without sellers
                    break;
                }

            }

            // Redraws the map so that the markers added above show up.
            activity.mapView.refresh();
        }

    }


    protected final boolean onTap(int i) {
        // An index outside items returns false, so the tap is not consumed.
        if(i >= 0 && i < items.size()) {
            NearbySellers sellers = (NearbySellers)items.get(i);
            activity.showSellerInfo(sellers);
            return true;
        } else {
            return false;
        }
    }

}
