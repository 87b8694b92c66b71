/*
 * Handles the car row on the order schedule screen. It records a click event with the service
 * title, then starts OrderCarActivity, passing that title under serviceNameKey.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class ScheduleCarClickListener2 implements View.OnClickListener {

    final OrderScheduleActivity activity;

    ScheduleCarClickListener2(OrderScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "下单页的车辆+" + activity.title);
        Intent intent = new Intent(activity,
                OrderCarActivity.class);
        intent.putExtra(ApiConfig.serviceNameKey, activity.title);
        activity.startActivity(intent);
    }
}
