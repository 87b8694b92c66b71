/*
 * Handles the forgot-password button of the wrong-payment-password dialog by opening the
 * forgot-password screen and finishing the password-change screen behind it.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * “支付密码输入错误”提示框中“忘记密码”按钮的监听器
 */
class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {

    final VerifyOldPasswordCallback parent;

    ForgotPasswordDialogListener(VerifyOldPasswordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(parent.listener.activity, PayPasswordForgotActivity.class);
        parent.listener.activity.startActivity(intent);
        // Finishing removes the change screen from the back stack.
        parent.listener.activity.finish();
    }
}
