/*
 * Passes a swipe-down refresh on the completed-order list to CompletedOrderFragment.refreshOrders,
 * which reloads page 0.
 */
package com.meldalio.customer.coupon;

import android.support.v4.widget.SwipeRefreshLayout;

class CompletedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CompletedOrderFragment owner;

    CompletedRefreshListener(CompletedOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshOrders();
    }
}
