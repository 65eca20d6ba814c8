/*
 * Mutable longitude/latitude pair shared by LocationUtils and its receiver.
 */
package com.daldenia.nyfavor.util;

public final class LocationPoint {

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;
    
    /**
     * LocationUtils.getDistanceText treats this (0,0) default as no known position.
     */
    public LocationPoint() {
        this.longitude = 0;
        this.latitude = 0;
    }
    
    /**
     * 构造函数
     * @param longitude 经度
     * @param latitude  纬度
     */
    public LocationPoint(double longitude, double latitude) {
        // Longitude comes first here, while toGeoPoint takes latitude first.
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
