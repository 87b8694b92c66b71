/*
 * Loads the user's profile for the forgot-password screen: the reply is parsed into the activity's
 * personalInfo, and on status 0 the stored phone number is shown in the phone field.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 获取个人信息请求回调
 */
class ForgotPasswordInfoCallback extends BaseRequestCallback {

    final PayPasswordForgotActivity activity;

    ForgotPasswordInfoCallback(PayPasswordForgotActivity activity, Context context, String event) {
        super(context, event);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        // Stored even when the status is not 0, replacing any earlier value.
        activity.personalInfo = activity.parsePersonalInfo(data);
        LogUtils.d("" + activity.personalInfo.getImage());
        if (activity.personalInfo.getStatus() == 0) {
            activity.phoneText.setText(activity.personalInfo.getPhone());
        }
    }
}
