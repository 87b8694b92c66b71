/*
 * Forwards a swipe-to-refresh gesture to the fragment's loadFirstPage, which restarts paging at 0.
 */
package com.meldalio.customer.coupon;

class CouponRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final CouponHistoryFragment fragment;

    CouponRefreshListener(CouponHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
