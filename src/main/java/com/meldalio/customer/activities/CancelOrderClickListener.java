/*
 * Logs a click with the static order ID and opens the cancel-order confirmation dialog. The
 * confirm and dismiss listeners get this object so they can reach the activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    CancelOrderClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(owner).recordEvent(
                "点击", "订单详情页的取消订单+" + OrderDetailsActivity.orderId
        );
        // Disabled so the dialog cannot be opened twice. CancelOrderDismissListener turns it back
        // on when the user declines.
        owner.topRightButton.setClickable(false);

        new LoadingDialog(owner, 3)
                .setTitleText("提示")
                .setContentText("取消订单后技师将无法为您提供服务，是否确认取消该订单?")
                .setConfirmText("确定")
                .setConfirmClickListener(new CancelOrderConfirmListener(this))
                .setCancelText("取消")
                .setCancelClickListener(new CancelOrderDismissListener(this))
                .show();
    }
}
