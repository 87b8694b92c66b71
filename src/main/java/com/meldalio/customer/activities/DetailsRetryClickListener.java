package com.meldalio.customer.activities;

import android.view.View;

class DetailsRetryClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    DetailsRetryClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Same action as the details back button: opens the comment flow.
     */
    @Override
    public void onClick(View v) {
        activity.goToComment();
    }
}
