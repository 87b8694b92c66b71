/*
 * Sets the pay screen's hasPayPassword flag from the server reply. On status 0 it logs an
 * analytics event; isPayPassword 0 clears the flag and any other value sets it.
 * BalanceSwitchListener reads this flag to choose between the no-password prompt and the password
 * check.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付密码状态回调
 */
class PayPasswordStatusCallback2 extends BaseRequestCallback {

    final PayActivity activity;

    PayPasswordStatusCallback2(PayActivity activity, Context context) {

        super(context);

        this.activity = activity;

    }

    @Override
    protected void handleData(String data) {

        try {

            JSONObject json = new JSONObject(data);

            if (json.optInt("status") == 0) {
                MobclickAgent.onEvent(activity, "获取支付密码状态请求");

                // A missing key throws, which leaves hasPayPassword at its earlier value.
                int isPayPassword = json.getInt("isPayPassword");

                // Only 0 counts as no password; for example, 1 or 2 both set the flag to true.
                if (isPayPassword == 0) {
                    activity.hasPayPassword = false;
                } else {
                    activity.hasPayPassword = true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
