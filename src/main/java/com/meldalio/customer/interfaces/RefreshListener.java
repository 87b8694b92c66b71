/*
 * A single callback with no arguments; implementers fetch fresh data themselves.
 */
package com.meldalio.customer.interfaces;

/**
 * Told to reload its data; Application calls it on every push notification and order change.
 */
public interface RefreshListener {

    void onRefresh();
}
