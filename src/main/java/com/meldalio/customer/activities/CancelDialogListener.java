/*
 * Handles the cancel button of the wrong-payment-password dialog by discarding the entered
 * password so it can be typed again.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

/**
 * “支付密码输入错误”提示框中“取消”按钮的监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final VerifyOldPasswordCallback parent;

    CancelDialogListener(VerifyOldPasswordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both are reset together, so no stale password outlives the emptied input.
        parent.listener.activity.payPassword = null;
        parent.listener.activity.passwordInput.setText("");
    }
}
