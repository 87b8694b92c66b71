/*
 * Receives payment results on the pay screen as Android messages. A what=1 message carries the raw
 * result string from AlipayRunnable2, and PayResult parses its status from it. A what=2 message
 * only toasts the attached object, and other codes are ignored.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.PayResult;

/**
 * 支付结果处理
 */
class PayResultHandler2 extends Handler {
    final PayActivity activity;

    PayResultHandler2(PayActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so this
        // handler must be built on a thread that has one.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                    Application.notifyRefreshListeners();

                    activity.navigateToOrderDetails(true);
                    activity.finish();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    activity.navigateToOrderDetails(false);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

            }
            default:
                break;
        }
    }
}
