/*
 * Turns a location result into a map position for the list map screen, or shows a fixed long toast
 * when locating fails.
 */
package com.daldenia.nyfavor.activity;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationResultCallback;
import com.daldenia.nyfavor.util.ToastUtils;

final class SellerListLocationCallback implements LocationResultCallback {

    final SellerListMapActivity activity;

    SellerListLocationCallback(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onLocationResult(boolean success, LocationPoint point) {
        if(success)
        {
            // GeoPoint takes microdegrees: each degree value is multiplied by 1,000,000 and
            // truncated to int. For example, latitude 39.915 becomes 39915000, and a negative
            // value truncates toward zero.
            GeoPoint geoPoint = new GeoPoint((int)(point.latitude * 1000000D), (int)(point.longitude * 1000000D));
            activity.showLocation(geoPoint);
        } else
        {
            ToastUtils.showLong("\u8BF7\u6C42\u5B9A\u4F4D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5GPS\u662F\u5426\u6253\u5F00\u5E76\u91CD\u8BD5");
        }
    }
}
