/*
 * Holds the waiting screen. The dialog and the button index are unused, so any button this is
 * attached to starts the cancel.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

/**
 * 等待接单界面“是否要取消订单”提示框的确定监听
 */
class WaitingCancelDialogListener implements DialogInterface.OnClickListener {

    final WaitingForArtiActivity activity;

    WaitingCancelDialogListener(WaitingForArtiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Sends the same cancel request as the cancel button.
        activity.onClick(activity.cancelButton);
    }
}
