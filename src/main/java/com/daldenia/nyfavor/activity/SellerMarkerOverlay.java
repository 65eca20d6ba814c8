/*
 * Map overlay that draws markers for seller groups on the list map screen and shows a group's info
 * when its marker is tapped. setSellers keeps the list and clears the old markers. It then adds an
 * item for each leading group whose count is above zero and that gets a marker drawable, and
 * refreshes the map. onTap looks up the tapped index in that same list.
 */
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
    /**
     * The last list passed to setSellers. onTap indexes into it, so it must be set before any tap.
     */
    private List items;


    public SellerMarkerOverlay(SellerListMapActivity activity, Drawable drawable, MapView mapView) {
        super(drawable, mapView);

        this.activity = activity;
    }

    public final void setSellers(List list) {
        items = list;
        // The old markers go first, so a null or empty list leaves none that onTap would look up.
        removeAll();
        if(items == null || items.size() == 0) {
            // The map is refreshed even for an empty list, so the removed markers disappear.
            activity.mapView.refresh();
            return;
        } else {

            int i = 0;
            for (int count = items.size(); i < count; i++) {

                NearbySellers nearbySellers = (NearbySellers) items.get(i);

                GeoPoint point;


                if (nearbySellers.getCount() > 0) {
                    point = LocationUtils.toGeoPoint(nearbySellers.getLat(), nearbySellers.getLon());

                    // The activity's marker factory draws the group's pin; a null drawable adds no
                    // item for that group.
                    Drawable marker = activity.markerFactory.createMarkerDrawable(nearbySellers);


                    if (marker != null) {
                        OverlayItem newItem = new OverlayItem(point, null, null);
                        newItem.setMarker(marker);
                        addItem(newItem);

                    }

                } else {
                    // stop at the first group without sellers
                    break;
                }

            }

            // One refresh after all items are added redraws the map once.
            activity.mapView.refresh();
        }

    }


    protected final boolean onTap(int index) {
        // An index outside the list returns false, leaving the tap unhandled; a valid one shows
        // that group's info and returns true.
        if(index >= 0 && index < items.size()) {
            NearbySellers sellers = (NearbySellers)items.get(index);
            activity.showSellerInfo(sellers);
            return true;
        } else {
            return false;
        }
    }

}
