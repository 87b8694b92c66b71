/*
 * Passes the recycler view's load-more event to loadNextPage. The item count and last visible
 * position supplied by the library are ignored.
 */
package com.meldalio.customer.coupon;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class CurrentCouponLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final CurrentCouponFragment fragment;

    CurrentCouponLoadMoreListener(CurrentCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        this.fragment.loadNextPage();
    }
}
