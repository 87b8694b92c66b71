/*
 * Runs an Alipay payment for the card order string and posts the raw result to the activity's
 * handler as message 1. PayTask.pay blocks, so this must run off the main thread.
 */
package com.meldalio.customer.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PrepayCardAlipayTask implements Runnable {

    final PrepayCardPayActivity activity;
    final String payInfo;

    PrepayCardAlipayTask(PrepayCardPayActivity activity, String orderInfo) {
        this.activity = activity;
        this.payInfo = orderInfo;
    }


    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
