/*
 * Forwards the recycler's load-more trigger to the fragment's loadNextPage; the item count and
 * last visible position it receives are not used.
 */
package com.meldalio.customer.coupon;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class CouponLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final CouponHistoryFragment fragment;

    CouponLoadMoreListener(CouponHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.loadNextPage();
    }
}
