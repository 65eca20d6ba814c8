// Stand-in for the Baidu map SDK's BMapManager: the app-wide map engine handle a MapView registers its listener with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
        // no engine to start: MapView does its own projection
    }
}
