/*
 * Passes the swipe-refresh gesture to loadFirstPage, which resets the page counter and reloads the
 * list.
 */
package com.meldalio.customer.coupon;

class CurrentCouponRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final CurrentCouponFragment fragment;

    CurrentCouponRefreshListener(CurrentCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadFirstPage();
    }
}
