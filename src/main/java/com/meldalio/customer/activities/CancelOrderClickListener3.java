/*
 * Handles the cancel-order button: it disables the button, then shows a confirm dialog whose
 * confirm and cancel actions go to CancelOrderConfirmListener2 and CancelOrderDismissListener2,
 * which both hold this listener to reach the activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderClickListener3 implements View.OnClickListener {
    final UltimatePayActivity activity;

    // 取消
    CancelOrderClickListener3(UltimatePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Blocks repeat taps while the dialog is up; the dismiss listener turns clicking back on,
        // and the confirm path does not.
        activity.cancelButton.setClickable(false);
        LoadingDialog dg = new LoadingDialog(activity, 3)
                .setTitleText("提示")
                .setContentText("取消订单后技师将无法为您提供服务，是否确认取消该订单?")
                .setConfirmText("确定")
                .setConfirmClickListener(new CancelOrderConfirmListener2(this))
                .setCancelText("取消")
                .setCancelClickListener(new CancelOrderDismissListener2(this));
        dg.show();
    }
}
