// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient uses.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * The Baidu enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    LocationMode locationMode;
    String coorType;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    // The coordinates are Android's own (WGS84); no conversion to another system is made here.
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
