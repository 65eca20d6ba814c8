/*
 * One-shot Baidu location listener that LocationUtils creates for each request. On a result it
 * updates the owner's shared lastLocation and address, persists them, and reports to whichever
 * callback it was built with. It then stops the client and unregisters itself.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位SDK返回监听
 */
final class BaiduLocationReceiver implements BDLocationListener {

    final LocationUtils owner;
    private LocationCallback callback;
    private LocationResultCallback resultCallback;

    /**
     * Each constructor sets only one of the two callbacks; the other stays null and is skipped.
     */
    public BaiduLocationReceiver(LocationUtils locationUtils,
            LocationCallback cb) {
        this.owner = locationUtils;
        this.callback = cb;
    }

    public BaiduLocationReceiver(LocationUtils locationUtils,
            LocationResultCallback rcb) {
        this.owner = locationUtils;
        this.resultCallback = rcb;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // Location types 61 and 161 are the only ones treated as a successful fix.
        int locType = location.getLocType();

        // 定位成功时更新并保存最后的定位点
        if (locType == 61 || locType == 161) {
            this.owner.address = location.getAddrStr();

            this.owner.lastLocation = new LocationPoint(location.getLongitude(),
                    location.getLatitude());

            // 持久化最后的定位坐标
            Context context = this.owner.context;

            // Values are saved as strings under the same "location" file and keys that
            // LocationUtils.init parses back with Double.valueOf.
            SharedPreferences pref = context.getSharedPreferences(
                    "location", Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = pref.edit();
            edit.putString("longitude",
                    String.valueOf(this.owner.lastLocation.longitude));
            edit.putString("latitude",
                    String.valueOf(this.owner.lastLocation.latitude));
            edit.putString("address", this.owner.address);

            edit.commit();
            
            // 定位成功并成功持久化到缓存后，再执行定位回调操作
            if(this.resultCallback != null) {
                // This runs only after commit, so the callback can rely on the cache already
                // holding the new point.
                this.resultCallback.onLocationResult(true, 
                        this.owner.lastLocation);
            }
        } else {
            // 如果定位未成功，也执行定位结果回调，只是结果传入false
            if(this.resultCallback != null) {
                // On failure the point passed is the previous lastLocation, which may be the
                // cached point or the (0,0) default from init.
                this.resultCallback.onLocationResult(false, 
                        this.owner.lastLocation);
            }
        }

        // 回馈定位结果
        if (this.callback != null) {
            // onLocated fires on success and failure alike. Afterwards the client is stopped and
            // this receiver is unregistered, so it handles one result only.
            this.callback.onLocated();
        }

        // 停止定位
        this.owner.locationClient.stop();
        this.owner.locationClient.unRegisterLocationListener(this);
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
    }

}
