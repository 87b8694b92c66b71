/*
 * Runs an Alipay payment off the UI thread. PayTask.pay blocks until the payment flow returns, so
 * this runnable must be started on a worker thread. The result string is then handed to the gift
 * pay screen's handler.
 */
package com.meldalio.customer.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    /**
     * 支付参数
     */
    final String orderString;
    /**
     * 订单页面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity    订单页面
     * @param orderString 支付参数
     */
    AlipayRunnable(final GiftPayActivity activity, final String orderString) {
        this.activity = activity;
        this.orderString = orderString;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String result = alipay.pay(orderString);

        // A new message is built with what = 1 and the raw pay result in obj, which is what the
        // handler receives.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
