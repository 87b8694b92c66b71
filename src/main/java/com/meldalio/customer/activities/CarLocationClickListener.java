/*
 * Logs a click event with the order ID and opens CarLocationActivity for the same order.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class CarLocationClickListener implements View.OnClickListener {
    final OrderDetailsActivityV2 owner;

    CarLocationClickListener(OrderDetailsActivityV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(owner).recordEvent(
                "点击", "订单详情页的车辆位置+" + owner.orderId);
        Intent intent = new Intent(owner, CarLocationActivity.class);
        // Passed under ApiConfig.orderIdKey, so the opened screen gets the same order ID that was
        // logged.
        intent.putExtra(ApiConfig.orderIdKey, owner.orderId);
        owner.startActivity(intent);
    }
}
