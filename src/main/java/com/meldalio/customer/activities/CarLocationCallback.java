/*
 * Handles the server reply for the car-location screen. The JSON is parsed into a Locations object
 * stored on the activity, and up to three markers are drawn on the Baidu map: the order point, the
 * personnel (car) position and the seller's shop. When the car position is known, the map animates
 * to it. When the personnel record has a zero latitude, the user is told and the screen closes.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.Locations;
import com.meldalio.customer.request.BaseRequestCallback;

class CarLocationCallback extends BaseRequestCallback {
    final CarLocationActivity activity;

    CarLocationCallback(CarLocationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String content) {
        LogUtils.d(content);
        // Stored on the activity, so other code there can read it; a null parse or null content
        // skips all drawing.
        activity.locations = new Gson().fromJson(content, Locations.class);
        if (activity.locations != null && activity.locations.getContent() != null) {
            // Each marker is added only when its part is present and the map exists, so a missing
            // map or part just leaves that marker out.
            if (activity.locations.getContent().getOrder() != null) {
                BitmapDescriptor gpsCurrentIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_current);
                OverlayOptions gpsCurrentOption = new MarkerOptions().position(new LatLng(activity.locations.getContent().getOrder().getLat(), activity.locations.getContent().getOrder().getLng())).icon(gpsCurrentIcon);
                if (activity.baiduMap != null) activity.baiduMap.addOverlay(gpsCurrentOption);
            }

            // A latitude of exactly 0 counts as no car position, so no car marker is drawn.
            if (activity.locations.getContent().getPersonnel() != null && activity.locations.getContent().getPersonnel().getLat() != 0) {
                BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_car);
                OverlayOptions carOption = new MarkerOptions().position(new LatLng(activity.locations.getContent().getPersonnel().getLat(), activity.locations.getContent().getPersonnel().getLng())).icon(carIcon);
                if (activity.baiduMap != null) activity.baiduMap.addOverlay(carOption);
            }

            if (activity.locations.getContent().getSeller() != null) {
                BitmapDescriptor shopIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_bshop);
                OverlayOptions shopOption = new MarkerOptions().position(new LatLng(activity.locations.getContent().getSeller().getLat(), activity.locations.getContent().getSeller().getLng())).icon(shopIcon);
                if (activity.baiduMap != null) activity.baiduMap.addOverlay(shopOption);
            }

            // Repeats the checks from above; with no personnel record, neither the zoom nor the
            // finish below runs.
            if (activity.locations != null && activity.locations.getContent() != null && activity.locations.getContent().getPersonnel() != null)
                if (activity.locations.getContent().getPersonnel().getLat() != 0) {
                    // Centres on the car at zoom level 12.
                    if (activity.baiduMap != null)
                        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(activity.locations.getContent().getPersonnel().getLat(), activity.locations.getContent().getPersonnel().getLng()), 12));
                } else {
                    // Reached when personnel exists but its latitude is 0; the order and shop
                    // markers were already added, but the toast is shown and the screen closes
                    // anyway.
                    Toast.makeText(activity.getApplicationContext(), "当前网络繁忙,未获取到车辆位置信息,请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
        }
    }
}
