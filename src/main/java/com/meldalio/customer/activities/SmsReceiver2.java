/*
 * Fills in the verification code from an incoming SMS. Each PDU in the broadcast becomes an
 * SmsMessage whose sender, body and time are logged. The sender and body are first posted to the
 * activity's code field; when the sender is known and extractCode finds a code, that code replaces
 * them. Values pass through activity.smsCode and reach the field through SmsCodeHandler.
 */
package com.meldalio.customer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;

import com.lidroid.xutils.util.LogUtils;

/**
 * 自动验证码功能的短信接收器
 */
class SmsReceiver2 extends BroadcastReceiver {

    final PayPasswordForgotActivity activity;

    SmsReceiver2(PayPasswordForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] pdus = (Object[]) bundle.get("pdus");
        for (Object pdu1 : pdus) {
            byte[] pdu = (byte[]) pdu1;
            SmsMessage sms = SmsMessage.createFromPdu(pdu);
            String message = sms.getMessageBody();
            LogUtils.d("message     " + message);
            String from = sms.getOriginatingAddress();
            LogUtils.d("from     " + from);
            Time time = new Time();
            time.set(sms.getTimestampMillis());
            String formattedTime = time.format3339(true);
            LogUtils.d(from + "   " + message + "  " + formattedTime);
            activity.smsCode = from + "   " + message;
            // The handler reads smsCode only when it runs, so if the code is set before that, both
            // messages show the code.
            activity.smsHandler.sendEmptyMessage(1);
            if (!TextUtils.isEmpty(from)) {
                String code = activity.extractCode(message);
                if (!TextUtils.isEmpty(code)) {
                    activity.smsCode = code;
                    activity.smsHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
