/*
 * Runs a blocking Alipay payment for orderInfo on a worker thread. It then posts the raw result
 * string to SimplePayActivity's handler as message 1.
 */
package com.meldalio.customer.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class SimplePayAlipayTask implements Runnable {

    final SimplePayActivity activity;
    final String orderInfo;

    SimplePayAlipayTask(SimplePayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
