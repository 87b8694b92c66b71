/*
 * On the V2 order details screen, logs a click event and then asks for confirmation before calling
 * customer service. Confirming passes this listener to CallServiceV2ConfirmListener.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class CallServiceV2ClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 owner;

    CallServiceV2ClickListener(OrderDetailsActivityV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(owner).recordEvent(
                "点击", "订单详情页的联系客服+" + owner.orderId);
        // The message appends the service line from the loaded order details, so orderDetails must
        // be set before this button is tapped.
        new android.support.v7.app.AlertDialog.Builder(owner)
                .setTitle("拨打客服电话")
                .setMessage("点击确定拨打客服电话" + owner.orderDetails.getServiceLine())
                .setPositiveButton("确定", new CallServiceV2ConfirmListener(this))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }


}
