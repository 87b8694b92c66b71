/*
 * Two callbacks: one for loss of connection, one carrying the connection type.
 */
package com.meldalio.customer.interfaces;

/**
 * Told of connectivity changes by NetStatusReceiver; type is 1002 for Wi-Fi, 1001 for mobile.
 */
public interface NetworkListener {

    void onDisconnected();

    void onConnected(int type);
}
