/*
 * Recenters the location picker on the position last stored by LocationService. It sets the
 * location marker, moves the map there at zoom 17, checks that point against the service area, and
 * reverse-geocodes it when a geocoder exists.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.meldalio.customer.services.LocationService;

class MyLocationLocateClickListener implements View.OnClickListener {
    final MyLocationSelectActivity activity;

    MyLocationLocateClickListener(MyLocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static latitude and lontitude fields are read at click time, so the map shows
        // whatever fix the service stored last.
        this.activity.mapView.getMap().setMyLocationData(
                new MyLocationData.Builder().latitude(LocationService.latitude).longitude(LocationService.lontitude).build()
        );
        this.activity.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(LocationService.latitude, LocationService.lontitude),
                17.0F)
        );
        this.activity.requestServiceArea(new LatLng(LocationService.latitude, LocationService.lontitude));
        if (this.activity.geoCoder != null) {
            this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(LocationService.latitude, LocationService.lontitude)));
        }
    }
}
