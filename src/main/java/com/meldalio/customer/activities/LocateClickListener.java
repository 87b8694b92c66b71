/*
 * Reads the screen's latLng, baiduMap and locationClient fields and never stores a fix itself.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * Centres the map on the last fix, or asks for one when there is none yet.
 */
class LocateClickListener implements View.OnClickListener {
    final ChoiceMyAddressActivity activity;

    LocateClickListener(ChoiceMyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.latLng != null) {
            // The zoom level is reapplied on every click, so a zoom the user made is undone.
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(activity.latLng, 15));
        } else if (activity.locationClient != null) {
            // The fix arrives later through the client's own listener, not during this click.
            activity.locationClient.requestLocation();
        }
    }
}
