/*
 * Handles the reply to the order request sent from the pay screen. Status 0 logs an event, shows a
 * success toast, notifies refresh listeners and opens the order details before finishing the
 * screen. Any other status only logs and shows a failure toast, keeping the pay screen open.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

/**
 * 安心0元下单请求
 */
class PayOrderCallback extends BaseRequestCallback {

    final PayActivity activity;

    PayOrderCallback(PayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    protected void handleData(String data) {
        Response response = GsonUtils.parseResponse(data);
        if (response.getStatus() == 0) {
            MobclickAgent.onEvent(activity, "安心0元下单请求");
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

            //刷新其他页面
            Application.notifyRefreshListeners();

            // navigateToOrderDetails(true) is the same call PayResultHandler2 makes on a
            // successful payment.
            activity.navigateToOrderDetails(true);
            activity.finish();
        } else {
            LogUtils.d(response.getStatus() + "");
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }

    }
}
