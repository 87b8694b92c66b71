/*
 * Finishes the confirm screen only when it is told orderId 1 with code 1; any other pair is
 * ignored.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.interfaces.OrderStatusListener;

class PayResultListener implements OrderStatusListener {
    final PayClickListener3 payClickListener;

    PayResultListener(PayClickListener3 payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    public void onOrderStatusChanged(int orderId, int code) {
        if (orderId == 1 && code == 1) {
            payClickListener.activity.finish();
        }
    }
}
