/*
 * Opens PayActivity for the static order ID and finishes the details screen, so pressing back from
 * payment does not return to it.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

class PayClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    PayClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, PayActivity.class);
        intent.putExtra(ApiConfig.orderIdKey, OrderDetailsActivity.orderId);
        owner.startActivity(intent);
        owner.finish();
    }
}
