/*
 * Handles the NewPayInfo reply by starting the next activity, loaded by class name, on status 0
 * with a non-null pass value. A non-empty orderPath on the activity is used as the class name
 * instead of the pass value. The new screen gets the order id, the reply's url and the path, and
 * this screen then finishes. If the class is not found, only a stack trace is printed and the user
 * stays here.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.NewPayInfo;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * Handles the NewPayInfo reply and opens the next screen, which is chosen by class name.
 */
class ZeroPayCallback extends BaseRequestCallback {

    final ConfirmOrderActivity activity;

    ZeroPayCallback(ConfirmOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        // Re-enabled before parsing, so the button works again even when the reply is unusable.
        activity.payButton.setClickable(true);
        LogUtils.d(data);
        NewPayInfo zeroPayInfo = activity.parseZeroPayInfo(data);
        if (zeroPayInfo != null && zeroPayInfo.getStatus() == 0) {
            String nextPage = zeroPayInfo.getPass();
            if (nextPage != null) {
                Class<?> nextClass = null;
                try {
                    // Even when orderPath is used, pass must be non-null, because the check above
                    // gates this whole block.
                    if (TextUtils.isEmpty(activity.orderPath))
                        nextClass = Class.forName(nextPage);
                    else {
                        nextClass = Class.forName(activity.orderPath);
                    }
                    Intent intent = new Intent(activity, nextClass);
                    intent.putExtra(ApiConfig.orderIdKey, activity.orderId);
                    LogUtils.d("OrderId = " + activity.orderId);
                    intent.putExtra("url", zeroPayInfo.getUrl());
                    intent.putExtra("path",activity.orderPath);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
