/*
 * Reads incoming SMS for the login screen and fills in the verification code. Each PDU in the
 * broadcast becomes an SmsMessage whose sender and time are logged. When the sender is non-empty
 * and extractVerificationCode returns a non-empty, digit-only code, that code becomes the pending
 * value and LoginHandler is signalled to put it in the code field.
 */
package com.meldalio.customer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;

class SmsReceiver extends BroadcastReceiver {
    /**
     * 所在界面
     */
    final LoginActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    SmsReceiver(final LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an intent or extras is ignored.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Object[] smsExtra = (Object[]) intent.getExtras().get("pdus");
        if (smsExtra == null) {
            // A missing pdus entry becomes an empty array, so the loop below runs zero times.
            smsExtra = new Object[0];
        }
        for (Object object : smsExtra) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) object);
            String smsVal = message.getMessageBody();
            String smsFrom = message.getOriginatingAddress();
            com.lidroid.xutils.util.LogUtils.d("from     " + smsFrom);
            Time time = new Time();
            time.set(message.getTimestampMillis());
            com.lidroid.xutils.util.LogUtils.d(smsFrom + "  " + time.format3339(true));
            // This is set for every message before the code check. When no code is found, the
            // sender-plus-body text stays as the pending value, but the handler is not signalled.
            activity.pendingValue = smsFrom + "   "
                    + smsVal;
            if (!TextUtils.isEmpty(smsFrom)) {
                String code = activity.extractVerificationCode(smsVal);
                if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
                    activity.pendingValue = code;
                    // The field is not set from the receiver; the handler's handleMessage does it
                    // on the thread the handler runs on.
                    activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
