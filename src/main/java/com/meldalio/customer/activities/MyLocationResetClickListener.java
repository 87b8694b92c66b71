/*
 * Moves the location picker back to currentLatLng at zoom 17, reverse-geocodes that point when a
 * geocoder exists, and checks it against the service area again.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MyLocationResetClickListener implements View.OnClickListener {
    final MyLocationSelectActivity activity;

    MyLocationResetClickListener(MyLocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless both the location client and the map view exist, so clicks made
        // before setup are ignored.
        if (this.activity.locationClient != null && this.activity.mapView != null) {
            this.activity.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.activity.currentLatLng, 17.0F));
            if (this.activity.geoCoder != null) {
                this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(this.activity.currentLatLng));
            }
            this.activity.requestServiceArea(this.activity.currentLatLng);
        }
    }
}
