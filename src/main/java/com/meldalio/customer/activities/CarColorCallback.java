/*
 * Handles the car colour list response: the activity parses it, and on status 0 the colours are
 * stored, a new adapter is bound to the colour grid and an analytics event is recorded.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.adapter.CarColorAdapter;
import com.meldalio.customer.javabean.CarColors;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 获取爱车颜色请求回调
 */
class CarColorCallback extends BaseRequestCallback {

    final CarColorActivity activity;

    CarColorCallback(CarColorActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        CarColors carColors = activity.parseColors(data);
        // Any other status leaves the activity's colours and grid untouched.
        if (carColors.getStatus() == 0) {
            activity.colors = carColors.getContents();
            activity.colorAdapter = new CarColorAdapter(activity.colors, activity);
            activity.colorGrid.setAdapter(activity.colorAdapter);
            MobclickAgent.onEvent(activity, "汽车颜色请求");
        }
    }
}
