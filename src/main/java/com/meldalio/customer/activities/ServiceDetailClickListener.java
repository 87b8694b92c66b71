package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

/**
 * 跳转服务价格详情
 */
class ServiceDetailClickListener implements View.OnClickListener {

    final ScheduleServiceCallback item;

    ServiceDetailClickListener(ScheduleServiceCallback item0) {
        item = item0;
    }

    /**
     * Logs the click with the activity title, then opens the service price detail in a WebView
     * using that price entry's URL and title.
     */
    public void onClick(View view) {
        StatsDbManager.getInstance(item.activity).recordEvent("点击", "下单页的产品服务详情+" + item.activity.title);
        Intent intent0 = new Intent(item.activity, WebViewActivity.class);
        intent0.putExtra(ApiConfig.urlKey, item.activity.servicePrice.getUrl());
        intent0.putExtra("title", item.activity.servicePrice.getTitle());
        item.activity.startActivity(intent0);
    }
}
