/*
 * Acts on the server's payment-password check that VerifyPasswordListener sent. Status 0 closes
 * the password dialog, logs an event, shows a toast and enables balance payment on
 * GiftPayActivity. Any other status shows an error toast and disables balance payment. A failed
 * request also disables balance payment, without a toast.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class VerifyPasswordCallback extends BaseRequestCallback
{

    final VerifyPasswordListener listener;

    VerifyPasswordCallback(VerifyPasswordListener listener, Context context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleData(String data)
    {
        if (GsonUtils.parseResponse(data).getStatus() == 0)
        {
            // On a wrong password the dialog stays open so the user can try again.
            listener.activity.passwordCheckDialog.dismiss();
            MobclickAgent.onEvent(listener.activity, "验证支付密码请求");
            Toast.makeText(listener.activity, "验证密码成功", Toast.LENGTH_SHORT).show();
            listener.activity.enableBalancePay();
        } else
        {
            Toast.makeText(listener.activity, "验证密码错误,请重试", Toast.LENGTH_SHORT).show();
            listener.activity.disableBalancePay();
        }
    }

    @Override
    protected void onRequestFailed()
    {
        // Only balance payment is turned off here; super.onRequestFailed is not invoked.
        listener.activity.disableBalancePay();
    }
}
