// Stands in for the Baidu search SDK's PoiNearbySearchOption: what to search for and around where.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    String keyword;
    LatLng location;
    int radius;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /**
     * Ignored here; the one place found sits at the centre.
     */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
