/*
 * Logs a click event and asks for confirmation before calling the technician on the order.
 * CallTechnicianConfirmListener places the call after the user confirms.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class CallTechnicianClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    CallTechnicianClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event text joins the static order ID, the technician's name and the phone with plus
        // signs. orderDetails and its personnel must already be loaded, or this line throws.
        StatsDbManager.getInstance(owner).recordEvent(
                "点击", "订单详情页的拨打电话+" + OrderDetailsActivity.orderId + "+"
                + owner.orderDetails.getPersonnel().getName() + "+" + owner.orderDetails.getPersonnel().getPhone()
        );

        new AlertDialog.Builder(owner)
                .setTitle("拨打技师电话")
                .setMessage("点击确定拨打技师电话")
                .setPositiveButton("确定", new CallTechnicianConfirmListener(this))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
