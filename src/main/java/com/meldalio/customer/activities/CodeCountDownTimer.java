/*
 * Drives the resend button of the verification-code screen while a countdown runs, showing the
 * seconds left on each tick and restoring the button when time is up.
 */
package com.meldalio.customer.activities;

import android.os.CountDownTimer;

import com.meldalio.customer.R;

/**
 * 验证码倒计时1分钟timer
 */
class CodeCountDownTimer extends CountDownTimer {

    final SendCodeCallback parent;

    CodeCountDownTimer(SendCodeCallback parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59 seconds.
        int temSecond = (int) (millisUntilFinished / 1000);
        parent.listener.activity.sendCodeButton.setText(temSecond + "秒");
    }

    @Override
    public void onFinish() {
        parent.listener.activity.sendCodeButton.setText("重新获取");
        parent.listener.activity.sendCodeButton.setClickable(true);
        // Clearing isSending together with the button reset marks the send cycle as over.
        parent.listener.activity.isSending = false;
        parent.listener.activity.sendCodeButton.setBackgroundResource(R.drawable.selector_orange_button);
    }
}
