// Stands in for the Baidu map SDK's BitmapDescriptor: an icon for a map, by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    /**
     * Keeps only the resource id; no bitmap is loaded.
     */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
