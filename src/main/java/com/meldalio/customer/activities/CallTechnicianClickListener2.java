/*
 * Handles taps on the call control of the order details screen. It records a click event carrying
 * the order id and the personnel name and phone. It then shows a confirm dialog whose positive
 * button hands off to CallConfirmClickListener, which places the call; the negative button does
 * nothing.
 */
package com.meldalio.customer.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class CallTechnicianClickListener2 implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    CallTechnicianClickListener2(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "订单详情页的拨打电话+" + activity.orderId + "+" + activity.orderDetails.getPersonnel().getName() + "+" + activity.orderDetails.getPersonnel().getPhone());
        new AlertDialog.Builder(activity).setTitle("拨打技师电话").setMessage("点击确定拨打" + activity.orderDetails.getPersonnel().getName() + "电话").
                setPositiveButton("确定", new CallConfirmClickListener(this)).
                setNegativeButton("取消", null).create().show();
    }
}
