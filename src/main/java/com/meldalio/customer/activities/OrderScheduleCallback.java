/*
 * Takes the server reply for the order schedule screen and stores the parsed list in
 * activity.artificers. It then calls refreshArtificers, which reads that field, so the assignment
 * must come first.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 获取技师列表回调
 */
class OrderScheduleCallback extends BaseRequestCallback {

    final OrderScheduleActivity activity;

    OrderScheduleCallback(OrderScheduleActivity activity, Context context) {

        super(context);

        this.activity = activity;

    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        activity.artificers = activity.parseArtificers(data);

        activity.refreshArtificers();

    }
}
