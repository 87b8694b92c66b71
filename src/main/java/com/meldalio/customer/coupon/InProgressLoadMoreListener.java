/*
 * Forwards the recycler's load-more event to InProgressOrderFragment.loadMoreOrders, which fetches
 * the next page; the item count and last visible position are not used.
 */
package com.meldalio.customer.coupon;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class InProgressLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final InProgressOrderFragment owner;

    InProgressLoadMoreListener(InProgressOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        owner.loadMoreOrders();
    }
}
