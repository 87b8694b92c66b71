package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 微信支付
 */
class WxOrderCallback extends BaseRequestCallback {

    final PayActivity activity;

    WxOrderCallback(PayActivity activity0, Context context) {
        super(context);
        activity = activity0;
    }


    @Override
    protected void handleData(String data) {
        // The raw response goes to handleWxPayInfo with no status check here.
        activity.handleWxPayInfo(data);

    }
}
