/*
 * Closes the order details screen when the attached view is tapped.
 */
package com.meldalio.customer.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    FinishClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
