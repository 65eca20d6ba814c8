/*
 * Singleton wrapper around the Baidu LocationClient. init configures the client, loads the last
 * fix from the "location" preferences and triggers a refresh. Each request registers a fresh
 * BaiduLocationReceiver, which writes into the package-private lastLocation and address fields and
 * stops the client after one result. getDistanceText turns the distance from that last fix into a
 * short label.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 使用百度地图进行定位
 */
public final class LocationUtils {

    private static LocationUtils instance = null;
    
    /**
     * Null until init; both request methods throw IllegalStateException while it is null.
     */
    LocationClient locationClient = null;
    Context context;

    /**
     * BaiduLocationReceiver writes this on each successful fix, and getLastLocation returns this
     * same object, not a copy.
     */
    LocationPoint lastLocation = null;
    String address = null;

    /**
     * 计算两个坐标之间的距离
     * 
     * @param pt1
     * @param pt2
     * @return
     */
    public static double distanceBetween(GeoPoint pt1, GeoPoint pt2) {
        // getDistanceText reads the result as meters.
        return DistanceUtil.getDistance(pt1, pt2);
    }

    /**
     * 把浮点表示的坐标点转换为百度坐标点
     * 
     * @param latitude
     * @param longitude
     * @return
     */
    public static GeoPoint toGeoPoint(double latitude, double longitude) {
        // Degrees are scaled to integer microdegrees and truncated toward zero, so latitude
        // 31.2345678 becomes 31234567.
        return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
    }

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        
        return instance;
    }

    /**
     * 根据传入的位置和最后的定位点计算距离，无法计算距离时返回空字符串
     * @param location
     * @return 距离文本。
     */
    public final String getDistanceText(LocationPoint location) {
        String result = "";
        
        // Returns an empty string when either point is null or the last fix is exactly (0,0), the
        // value init uses when nothing is cached.
        if(location != null && this.lastLocation != null) {
            boolean validLocation = !(this.lastLocation.longitude == 0 && this.lastLocation.latitude == 0);

            if (validLocation) {
                GeoPoint pt1 = new GeoPoint((int) (this.lastLocation.latitude * 1E6),
                        (int) (this.lastLocation.longitude * 1E6));
                GeoPoint pt2 = new GeoPoint((int) (location.latitude * 1E6), (int) (location.longitude * 1E6));
                
                double distance = LocationUtils.distanceBetween(pt1, pt2);

                // The distance in meters picks the label: 320 gives "<0.5km", 750 gives "<1km",
                // and 1234 gives "1.2km".
                if (distance < 500) {
                    result = "<0.5km";
                } else if (distance >= 500 && distance < 1000) {
                    result = "<1km";
                } else {
                    result = String.format("%.1fkm", distance / 1000);
                }
            }
        }

        return result;
    }
    
    public final void init(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("必须传入有效的Application Context对象");
        }
        
        // Any non-null context is accepted and kept for the receiver's SharedPreferences writes.
        this.context = context;
        
        // 初始化百度定位客户端对象
        this.locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Sets high-accuracy mode, bd09ll coordinates and address lookup; the returned address
        // fills the address field on success.
        option.setLocationMode(LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        this.locationClient.setLocOption(option);
        
        // 读取缓存中的最后定位点
        SharedPreferences pref = this.context.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Missing keys default to "0", giving a (0,0) point and an empty address until a fix
        // arrives.
        this.lastLocation = new LocationPoint();
        this.lastLocation.longitude = Double.valueOf(pref.getString("longitude", "0"));
        this.lastLocation.latitude = Double.valueOf(pref.getString("latitude", "0"));
        this.address = pref.getString("address", "");
        
        // 请求定位并把最后定位点持久化到缓存
        this.requestLocationWithCallback(new EmptyLocationCallback(this));
    }

    /**
     * 请求定位
     */
    public final void requestLocationWithCallback(LocationCallback cb) {
        if(this.locationClient == null) {
            throw new IllegalStateException("LocationUtils使用前必须调用init初始化");
        }
        
        // start is called only when the client is not running, because each receiver stops it
        // after its result.
        if(!locationClient.isStarted()) {
            locationClient.start();
        }

        // A new receiver for each call carries this call's callback and unregisters itself after
        // one result.
        locationClient.registerLocationListener(new BaiduLocationReceiver(this, cb));
        locationClient.requestLocation();
    }
    
    /**
     * 请求定位
     */
    public final void requestLocation(LocationResultCallback rcb) {
        if(this.locationClient == null) {
            throw new IllegalStateException("LocationUtils使用前必须调用init初始化");
        }
        
        if(!locationClient.isStarted()) {
            locationClient.start();
        }

        // Same flow as requestLocationWithCallback, but the receiver reports the success flag and
        // the point.
        locationClient.registerLocationListener(new BaiduLocationReceiver(this, rcb));
        locationClient.requestLocation();
    }
    
    public final void stop() {
        if(this.locationClient != null) {
            this.locationClient.stop();
        }
    }
    
    /**
     * 获取最后的定位点
     * @return
     */
    public final LocationPoint getLastLocation() {
        return this.lastLocation;
    }
}
