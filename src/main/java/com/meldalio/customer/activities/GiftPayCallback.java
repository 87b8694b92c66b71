/*
 * Passes the raw response of a gift pay request to the screen's onWxPayInfo, which does all
 * parsing and handling of the payment information; this callback adds no checks of its own.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

class GiftPayCallback extends BaseRequestCallback {
    /**
     * 订单界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 订单界面
     * @param context  上下文
     */
    GiftPayCallback(final GiftPayActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        activity.onWxPayInfo(responseInfo);
    }
}
