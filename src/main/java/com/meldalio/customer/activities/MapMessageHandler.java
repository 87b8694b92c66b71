/*
 * Handler that applies location data on the thread it was created on. Other what values and a null
 * obj are dropped.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MyLocationData;

/**
 * what 0 carries a new fix, shown as the "my location" point on the map.
 */
class MapMessageHandler extends Handler {
    final ChoiceMyAddressActivity activity;

    MapMessageHandler(ChoiceMyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj != null) {
            // The cast needs obj to be MyLocationData; any other type throws ClassCastException.
            activity.baiduMap.setMyLocationData((MyLocationData) msg.obj);
        }
    }
}
