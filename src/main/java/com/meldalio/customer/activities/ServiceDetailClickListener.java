/*
 * Opens a WebViewActivity with the URL and title of the loaded service price, after recording a
 * click event with the screen title. It reaches the activity through the activity field of
 * ScheduleServiceCallback.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

/**
 * 跳转服务价格详情
 */
class ServiceDetailClickListener implements View.OnClickListener {

    final ScheduleServiceCallback callback;

    ServiceDetailClickListener(ScheduleServiceCallback callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        StatsDbManager.getInstance(callback.activity).recordEvent("点击", "下单页的产品服务详情+" + callback.activity.title);
        Intent intent = new Intent(callback.activity, WebViewActivity.class);
        // servicePrice must already be loaded, because both extras are read from it.
        intent.putExtra(ApiConfig.urlKey, callback.activity.servicePrice.getUrl());
        intent.putExtra("title", callback.activity.servicePrice.getTitle());
        callback.activity.startActivity(intent);
    }
}
