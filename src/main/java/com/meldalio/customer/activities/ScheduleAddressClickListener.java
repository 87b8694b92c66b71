/*
 * Opens the location picker from the order schedule screen. Before starting
 * MyLocationSelectActivity, it makes sure a LocationSelectListener of the activity is registered
 * with the picker. It passes the service title and type 1, plus the latitude and longitude when a
 * point with a location was already chosen.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class ScheduleAddressClickListener implements View.OnClickListener {
    final OrderScheduleActivity activity;

    ScheduleAddressClickListener(OrderScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "下单页的地址+" + activity.title);
        // The listener is created and registered only once; later taps reuse the instance held in
        // locationListener.
        if (activity.locationListener == null) {
            activity.locationListener = activity.new LocationSelectListener();
            MyLocationSelectActivity.setPickListener(activity.locationListener);
        }
        Intent intent = new Intent(activity, MyLocationSelectActivity.class);
        intent.putExtra(ApiConfig.typeKey, 1);
        intent.putExtra(ApiConfig.serviceNameKey, activity.title);
        if (activity.poiInfo != null && activity.poiInfo.location != null) {
            intent.putExtra(ApiConfig.latKey, activity.poiInfo.location.latitude);
            intent.putExtra(ApiConfig.lngKey, activity.poiInfo.location.longitude);
        }
        activity.startActivity(intent);
    }
}
