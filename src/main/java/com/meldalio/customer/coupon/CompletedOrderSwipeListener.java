/*
 * Turns a swipe on a completed-order row into a deletion. For each dismissed position it records a
 * click event, posts the delete for that order's id through the fragment and drops the row from
 * the fragment's order contents, then redraws the whole list. Left and right swipes both delete;
 * only the left path checks for an attached activity first.
 */
package com.meldalio.customer.coupon;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.SwipeableRecyclerViewTouchListener;
import com.meldalio.customer.util.StatsDbManager;

class CompletedOrderSwipeListener implements SwipeableRecyclerViewTouchListener.SwipeListener {
    final CompletedOrderFragment owner;

    CompletedOrderSwipeListener(CompletedOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean canSwipe(int position) {
        // Any row position from 0 up may be swiped.
        return position >= 0;
    }

    @Override
    public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
        if (owner.getActivity() != null) {
            // Removing by index is only correct from the highest position down, and the loop
            // relies on the array coming in that order: removing 5 and then 2 leaves row 2 where
            // it was.
            for (int position : reverseSortedPositions) {
                String id = owner.order.getContents().get(position).getId();
                StatsDbManager.getInstance(owner.getActivity()).recordEvent("点击", "已完成的订单页的删除+" + id);
                owner.deleteOrder(id);
                owner.order.getContents().remove(position);
            }
        }
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            String id = owner.order.getContents().get(position).getId();
            StatsDbManager.getInstance(owner.getActivity()).recordEvent("点击", "已完成的订单页的删除+" + id);
            owner.deleteOrder(id);
            owner.order.getContents().remove(position);
        }
        owner.adapter.notifyDataSetChanged();
    }
}
