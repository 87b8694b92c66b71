/*
 * Handles the pay password status reply for the password management screen. On status 0 it logs an
 * analytics event and branches on isPayPassword. A value of 0 calls buildLayout, and 1 relabels
 * the change option and attaches the password click listeners. Other values and non-zero statuses
 * leave the screen unchanged.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付密码状态回调
 */
class PassWordStatusCallback extends BaseRequestCallback {

    final PassWordManagementActivity activity;

    PassWordStatusCallback(PassWordManagementActivity activity, Context context, Dialog loadingDialog) {

        super(context, loadingDialog);

        this.activity = activity;

    }

    @Override
    protected void handleData(String data) {

        try {

            JSONObject json = new JSONObject(data);

            if (json.optInt("status") == 0) {
                MobclickAgent.onEvent(activity, "支付密码状态请求");

                // getInt throws when the key is missing; the catch then only prints, and nothing
                // on the screen changes.
                int isPayPassword = json.getInt("isPayPassword");

                if (isPayPassword == 0) {
                    activity.buildLayout();
                } else if (isPayPassword == 1) {
                    activity.changeTextView.setText("修改支付密码");
                    activity.bindPasswordClickListeners();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
