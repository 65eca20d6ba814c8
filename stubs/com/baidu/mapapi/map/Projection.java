// Stand-in for the Baidu map SDK's Projection: converts ground distances to a MapView's pixels at its zoom.
package com.baidu.mapapi.map;

public class Projection {

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    /** Pixels that the given metres cover at the equator: the world is 256 * 2^zoom pixels wide. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters * mapView.worldPixels() / MapView.EQUATOR_METERS);
    }
}
