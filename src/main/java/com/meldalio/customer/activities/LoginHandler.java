package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Handler on the login screen that copies the pending value found by SmsReceiver into the code
 * field. It ignores the message contents, so any message it receives sets the text.
 */
class LoginHandler extends Handler {
    /**
     * 所在界面
     */
    final LoginActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    LoginHandler(final LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.codeEdit.setText(activity.pendingValue);
    }
}
