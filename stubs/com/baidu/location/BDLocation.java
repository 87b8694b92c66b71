// Stands in for the Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String time;

    BDLocation(double latitude, double longitude, String addrStr, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The position comes from a setting, so it is taken as exact. */
    public float getRadius() {
        return 0f;
    }

    public String getTime() {
        return time;
    }

    /**
     * Always a network fix here, whatever the settings; the real client reports the kind of fix it
     * got.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0f;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** No carrier is known. */
    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return addrStr;
    }
}
