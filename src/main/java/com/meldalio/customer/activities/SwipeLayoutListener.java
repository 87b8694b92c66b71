/*
 * Swipe listener shared by the car rows. It remembers in the adapter the last row swiped open, and
 * closes that row when a different one opens. Only onOpen has a body.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.interfaces.SwipeLayout;

class SwipeLayoutListener implements SwipeLayout.SwipeListener {

    final MyUsualCarActivity.MyUsualCarAdapter adapter;

    SwipeLayoutListener(MyUsualCarActivity.MyUsualCarAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        // only one row stays swiped open at a time
        if (adapter.swipeLayout != null
                && adapter.swipeLayout != layout) {
            adapter.swipeLayout.close();
        }
        // Stored so the next onOpen can close this row; reopening the same row skips the close
        // call.
        adapter.swipeLayout = layout;

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    /**
     * Closing a row leaves it recorded, so a later open may call close on a row that is already
     * closed.
     */
    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int topOffset,
                  int bottomOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float dragDistance,
                  float moveVector) {
    }

}
