/*
 * Shows a confirmation dialog for calling customer service from the order details screen.
 * Confirming hands off to CallServiceConfirmListener, which gets this listener so it can reach the
 * activity.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.view.View;

class CallServiceClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    CallServiceClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner)
                .setTitle("拨打客服电话")
                .setMessage("点击确定拨打客服电话:4000-000-000")
                .setPositiveButton("确定", new CallServiceConfirmListener(this))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
