/*
 * Handles the reply to a request for an SMS code on the forgot-password screen. Status 0 greys out
 * the send button, sets isSending, shows a toast and starts a 60-second countdown that ticks each
 * second. A failed request puts the button back into its clickable orange state.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

/**
 * 发送验证码请求回调
 */
class SendCodeCallback extends BaseRequestCallback {

    final PayPasswordForgotActivity.SendCodeClickListener listener;

    SendCodeCallback(PayPasswordForgotActivity.SendCodeClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleData(String data) {
        if (GsonUtils.parseResponse(data).getStatus() == 0) {
            MobclickAgent.onEvent(listener.activity, "验证码请求");
            listener.activity.sendCodeButton.setBackgroundResource(R.color.grey);
            listener.activity.isSending = true;
            Toast.makeText(listener.activity, "成功", Toast.LENGTH_SHORT).show();
            // The timer gets this callback so it can reach the activity's button through the
            // listener.
            new CodeCountDownTimer(this, 60000L, 1000L).start();
        }
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        listener.activity.sendCodeButton.setText("重新获取");
        listener.activity.sendCodeButton.setClickable(true);
        listener.activity.sendCodeButton.setBackgroundResource(R.drawable.selector_orange_button);
    }
}
