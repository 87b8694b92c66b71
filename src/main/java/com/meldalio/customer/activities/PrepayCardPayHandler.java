/*
 * Turns Alipay results posted by PrepayCardAlipayTask into feedback on the screen. Message 1
 * carries the raw result string, which PayResult parses: status 9000 toasts and calls
 * openCardActivity, 8000 toasts and closes the screen, and anything else toasts a failure and
 * leaves the screen open. Message 2 only toasts its object.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldalio.customer.javabean.PayResult;

class PrepayCardPayHandler extends Handler {

    final PrepayCardPayActivity activity;

    /**
     * Created without a Looper argument, it binds to the thread that constructs it. That thread
     * must be the main thread for the toasts and activity calls to work.
     */
    PrepayCardPayHandler(PrepayCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(activity.getApplicationContext(), "支付成功",
                            Toast.LENGTH_SHORT).show();
                    activity.openCardActivity();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(activity.getApplicationContext(), "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();

                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(activity.getApplicationContext(), "支付失败",
                            Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 2: {
                Toast.makeText(activity.getApplicationContext(), "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
