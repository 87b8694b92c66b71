/*
 * Handles the reorder tap on the order details screen. It records a click event carrying the order
 * id, then calls openScheduleNextOrder on the activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class ReorderClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    ReorderClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "订单详情页的再给朕来一单+" + activity.orderId);
        activity.openScheduleNextOrder();
    }
}
