/*
 * A single callback carrying the order id and its new numeric status.
 */
package com.meldalio.customer.interfaces;

/**
 * Told of an order's new state; registered with Application, called for push messages.
 */
public interface OrderStatusListener {

    void onOrderStatusChanged(int orderId, int status);
}
