// Stand-in for the Baidu map SDK's ItemizedOverlay: markers drawn on a MapView; a tap on one calls onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final MapView mapView;
    private final List<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void removeAll() {
        items.clear();
    }

    protected boolean onTap(int index) {
        return false;
    }

    /** The marker's place on screen: its bottom center sits on the item's point. */
    private Rect markerRect(T item) {
        Drawable marker = item.marker != null ? item.marker : defaultMarker;
        int width = 0;
        int height = 0;
        if (marker != null) {
            Rect bounds = marker.getBounds();
            width = Math.max(0, bounds.isEmpty() ? marker.getIntrinsicWidth() : bounds.width());
            height = Math.max(0, bounds.isEmpty() ? marker.getIntrinsicHeight() : bounds.height());
        }
        float[] xy = mapView.toPixels(item.point);
        int left = Math.round(xy[0]) - width / 2;
        int top = Math.round(xy[1]) - height;
        return new Rect(left, top, left + width, top + height);
    }

    void draw(Canvas canvas) {
        for (T item : items) {
            Drawable marker = item.marker != null ? item.marker : defaultMarker;
            if (marker != null) {
                marker.setBounds(markerRect(item));
                marker.draw(canvas);
            }
        }
    }

    /** Offers a tap at (x, y) to the topmost item under it, with some slop around small markers. */
    boolean tap(float x, float y, int slop) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Rect rect = markerRect(items.get(i));
            rect.inset(-slop, -slop);
            if (rect.contains(Math.round(x), Math.round(y))) {
                return onTap(i);
            }
        }
        return false;
    }
}
