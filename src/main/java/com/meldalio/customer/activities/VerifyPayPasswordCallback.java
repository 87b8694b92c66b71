/*
 * Turns balance payment on or off from the server's check of the payment password. Status 0 closes
 * the password dialog, confirms with a toast and enables balance; any other status or a failed
 * request disables it.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

/**
 * 验证支付密码请求回调
 */
class VerifyPayPasswordCallback extends BaseRequestCallback {

    final PayPasswordConfirmListener outer;

    VerifyPayPasswordCallback(PayPasswordConfirmListener outer, Context context, String event) {
        super(context, event);
        this.outer = outer;
    }

    @Override
    protected void handleData(String data) {
        if (GsonUtils.parseResponse(data).getStatus() == 0) {
            outer.activity.alertDialog.dismiss();
            Toast.makeText(outer.activity, "验证密码成功", Toast.LENGTH_SHORT).show();
            outer.activity.enableBalance();
        } else {
            // The password dialog is not dismissed on this path.
            Toast.makeText(outer.activity, "验证密码错误,请重试", Toast.LENGTH_SHORT).show();
            outer.activity.disableBalance();
        }
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        outer.activity.disableBalance();
    }
}
