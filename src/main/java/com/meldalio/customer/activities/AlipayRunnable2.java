/*
 * Runs the Alipay SDK pay call with the given order string. It then posts the raw result string to
 * activity.handler as a what=1 message, which is the case PayResultHandler2 parses.
 */
package com.meldalio.customer.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
class AlipayRunnable2 implements Runnable {

    final PayActivity activity;
    final String payInfo;

    AlipayRunnable2(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);


        // The result is sent through the handler instead of touching the activity here, so it is
        // handled on the handler's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
