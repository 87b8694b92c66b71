/*
 * Forwards the recycler's load-more event to CompletedOrderFragment, which fetches the next page;
 * the item count and last visible position it receives are not used.
 */
package com.meldalio.customer.coupon;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class CompletedLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final CompletedOrderFragment owner;

    CompletedLoadMoreListener(CompletedOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        owner.loadMoreOrders();
    }
}
