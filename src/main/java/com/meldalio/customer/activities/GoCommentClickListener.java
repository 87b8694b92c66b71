/*
 * Opens the comment screen for the static order ID and finishes the details screen, so pressing
 * back from the comment screen does not return to it.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

class GoCommentClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    GoCommentClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, OrderCommentActivity.class);
        intent.putExtra(ApiConfig.orderIdKey, OrderDetailsActivity.orderId);
        owner.startActivity(intent);
        owner.finish();
    }
}
