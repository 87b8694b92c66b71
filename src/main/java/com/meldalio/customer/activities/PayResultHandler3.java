/*
 * Receives results posted to the pay screen's handler. Message 1 carries the raw Alipay result
 * string sent by AlipayRunnable3, and message 2 a check result shown as a toast.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldalio.customer.javabean.PayResult;

class PayResultHandler3 extends Handler {
    final UltimatePayActivity activity;

    PayResultHandler3(UltimatePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);

                // The result status is compared as a string to pick the outcome.
                String resultInfo = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // Status 9000 is success: finishPayment runs before the screen closes.
                    Toast.makeText(activity.getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    activity.finishPayment();
                    activity.finish();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    // Status 8000 means the result is still being confirmed; it runs onPayFailed
                    // and also closes the screen.
                    Toast.makeText(activity.getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    activity.onPayFailed();
                    activity.finish();
                } else {
                    // Any other status, including null, only shows a toast and leaves the screen
                    // open, so the user can try again.
                    Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

                }
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "检查结果为:" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
