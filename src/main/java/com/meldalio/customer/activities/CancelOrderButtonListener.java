/*
 * Opens the cancel-order confirmation dialog without logging a click event. Confirming runs
 * CancelOrderConfirmV2Listener and declining runs ResumeDismissListener.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderButtonListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    CancelOrderButtonListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeat taps while the dialog is open. Only the decline path turns the button back
        // on.
        owner.topRightButton.setClickable(false);

        new LoadingDialog(owner, 3)
                .setTitleText("提示")
                .setContentText("取消订单后技师将无法为您提供服务，是否确认取消该订单?")
                .setConfirmText("确定")
                .setConfirmClickListener(new CancelOrderConfirmV2Listener(this))
                .setCancelText("取消")
                .setCancelClickListener(new ResumeDismissListener(this))
                .show();
    }
}
