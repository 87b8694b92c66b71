/*
 * When a map gesture or animation finishes, the new map center is reverse-geocoded and checked
 * against the service area. Start and in-progress changes are ignored, so each move triggers one
 * lookup.
 */
package com.meldalio.customer.activities;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MyLocationMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final MyLocationSelectActivity activity;

    MyLocationMapStatusListener(MyLocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // geoCoder must already exist when this listener is registered, because it is used without
        // a null check.
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mapStatus.target.latitude, mapStatus.target.longitude)));
        this.activity.requestServiceArea(new LatLng(mapStatus.target.latitude, mapStatus.target.longitude));
    }
}
