/*
 * Holds the order details screen and forwards every click to it, ignoring which view was clicked.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CommentButtonClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    CommentButtonClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Same action as the go-comment row: opens the comment flow.
     */
    @Override
    public void onClick(View v) {
        activity.goToComment();
    }
}
