// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView, which then tells its MKMapViewListener.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void enableClick(boolean enable) {
        mapView.clickEnabled = enable;
    }

    public void setCompassMargin(int x, int y) {
        // no compass is drawn
    }

    public void setZoom(float zoom) {
        mapView.change(null, zoom, false);
    }

    public void setCenter(GeoPoint center) {
        mapView.change(center, mapView.getZoomLevel(), false);
    }

    public void animateTo(GeoPoint center) {
        mapView.change(center, mapView.getZoomLevel(), true);
    }

    public void setMapStatusWithAnimation(MKMapStatus status) {
        mapView.change(status.targetGeo, status.zoom, true);
    }

    public void zoomIn() {
        mapView.change(null, mapView.getZoomLevel() + 1, true);
    }

    public void zoomOut() {
        mapView.change(null, mapView.getZoomLevel() - 1, true);
    }
}
