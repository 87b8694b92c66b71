/*
 * Loads the user's car list into the car screen. It parses the reply through the activity and
 * toggles the empty-state layout and sureButton. It then attaches a new adapter built on the list.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.request.BaseRequestCallback;

class UsualCarListCallback extends BaseRequestCallback{

    final MyUsualCarActivity activity;

    UsualCarListCallback(MyUsualCarActivity activity, Context context, String eventName, Dialog dialog)
    {
        super(context, eventName, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        LogUtils.d("获取常用车辆列表： " + response);
        MyCar car = activity.parseCar(response);
        // parseCar must return non-null. Missing contents count as no cars.
        activity.usualCars = car.getContents();

        // A null or empty list shows the empty-state layout.
        if (activity.usualCars == null || activity.usualCars.size() == 0) {
            activity.noCarLayout.setVisibility(View.VISIBLE);

        } else{
            activity.noCarLayout.setVisibility(View.GONE);
            // Three or more cars hide sureButton, and DeleteUsualCarCallback shows it again once
            // the count drops below three; fewer cars leave its visibility as it was.
            if (activity.usualCars.size() >= 3) {
                activity.sureButton.setVisibility(View.GONE);
            }
        }
        // The adapter is built even for a null or empty list, so the list view gets a fresh
        // adapter on every reply.
        activity.adapter = activity.new MyUsualCarAdapter(activity, activity.usualCars);

        activity.carList.setAdapter(activity.adapter);
    }
}
