package com.meldalio.customer.activities;

import com.meldalio.customer.view.SecretEditText;

/**
 * 支付密码输入完成监听器
 */
class PayPasswordInputListener implements SecretEditText.PasswordChangeListener {

    final PayActivity activity;

    PayPasswordInputListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordComplete(String password) {
        // Set once all six digits are in, so payPassword holds the password when the confirm button is
        // pressed.
        activity.payPassword = password;
    }
}
