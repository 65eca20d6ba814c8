// Stand-in for the Baidu map SDK's MKMapStatus: a MapView's zoom and center, read and set as a whole.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {

    public float zoom;
    public GeoPoint targetGeo;
}
