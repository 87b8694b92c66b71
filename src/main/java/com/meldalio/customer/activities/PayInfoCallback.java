/*
 * Loads the order payment details for the pay screen. The reply is parsed into activity.payInfo.
 * On status 0 an analytics event is logged and bindPayInfo fills the views; on any other status
 * only the code is logged.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 订单支付信息
 */
class PayInfoCallback extends BaseRequestCallback {

    final PayActivity activity;

    PayInfoCallback(PayActivity activity, Context context, String eventName, Dialog loadingDialog) {
        super(context, eventName, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d("payInfo" + data);

        // payInfo is replaced even when the status is non-zero, so later readers such as
        // CouponCancelCallback see this reply rather than the earlier one.
        activity.payInfo = activity.parsePayInfo(data);

        if (activity.payInfo.getStatus() == 0) {
            MobclickAgent.onEvent(activity, "获取服务订单支付信息请求");
            activity.bindPayInfo();

        } else {
            LogUtils.d(activity.payInfo.getStatus() + "");

        }

    }
}
