/*
 * Main-thread side of PollOrderTask that rewrites distanceText with the time waited so far.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 等待接单界面的handler，显示已等待的时间
 */
class WaitingHandler extends Handler {

    final WaitingForArtiActivity activity;

    WaitingHandler(WaitingForArtiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 comes from PollOrderTask, arg1 is the number of 6-second periods so far.
        if (msg.what == 1 && activity.pollCount < 500) {
            // For example, arg1 = 10 shows 60 seconds. The message carrying 500 is dropped,
            // because pollCount is already 500 when it is handled.
            activity.distanceText.setText("正在为您寻找附近的技师\n已等待" + (msg.arg1 * 6) + "秒");
        }
    }
}
