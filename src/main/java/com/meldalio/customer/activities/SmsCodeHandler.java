/*
 * Copies the activity's latest smsCode into the code field whenever any message arrives, whatever
 * its what value.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 处理验证码的handler
 */
class SmsCodeHandler extends Handler {

    final PayPasswordForgotActivity activity;

    SmsCodeHandler(PayPasswordForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.codeInput.setText(activity.smsCode);
    }
}
