/*
 * Holds the order details screen and forwards each click on the comment row to it. The clicked
 * view is not used.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CommentLayoutClickListener implements View.OnClickListener {
    final OrderDetailsActivityV2 activity;

    CommentLayoutClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * A click hands off to the activity's comment flow.
     */
    @Override
    public void onClick(View v) {
        activity.goToComment();
    }
}
