/*
 * Forwards a tap on the order details screen straight to the activity's goToPayment method.
 */
package com.meldalio.customer.activities;

import android.view.View;

class OrderDetailsActionClickListener implements View.OnClickListener {
    final OrderDetailsActivityV2 activity;

    OrderDetailsActionClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToPayment();
    }
}
