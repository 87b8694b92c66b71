/*
 * Tracks which swipe row of an address adapter is open. Only onOpen does any work; the other swipe
 * callbacks are empty.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.interfaces.SwipeLayout;

class MyAddressSwipeListener implements SwipeLayout.SwipeListener {
    final MyAddressActivity.AddressAdapter adapter;

    MyAddressSwipeListener(MyAddressActivity.AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        // Keep only one row open at a time
        if (this.adapter.swipeLayout != null && this.adapter.swipeLayout != layout) {
            this.adapter.swipeLayout.close();
        }
        // Storing the newly opened layout lets the next onOpen close it. Reopening the same row
        // skips close, so a row is never shut by its own open.
        this.adapter.swipeLayout = layout;
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
