/*
 * Passes a swipe-down refresh on the in-progress list to InProgressOrderFragment.refreshOrders,
 * which reloads page 0.
 */
package com.meldalio.customer.coupon;

import android.support.v4.widget.SwipeRefreshLayout;

class InProgressRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InProgressOrderFragment owner;

    InProgressRefreshListener(InProgressOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshOrders();
    }
}
