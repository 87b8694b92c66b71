/*
 * Runs the Alipay PayTask.pay call for the given order string and posts the raw result to the
 * activity's handler as message what = 1, the case PayResultHandler3 parses as an Alipay result.
 */
package com.meldalio.customer.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable3 implements Runnable {
    final UltimatePayActivity activity;
    final String orderInfo;

    AlipayRunnable3(UltimatePayActivity activity, String orderInfo) {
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
