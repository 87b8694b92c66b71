/*
 * Request callback for the WeChat pay order: the base class gets the context, and the data it
 * passes to handleData goes on to the pay screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 微信支付
 */
class WxOrderCallback extends BaseRequestCallback {

    final PayActivity activity;

    WxOrderCallback(PayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    protected void handleData(String data) {
        // The raw response goes to handleWxPayInfo with no status check here.
        activity.handleWxPayInfo(data);

    }
}
