// Stands in for the Baidu map SDK's MyLocationConfiguration: how a map shows the user's position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /**
     * Only NORMAL here; the real enum also has FOLLOWING and COMPASS.
     */
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
