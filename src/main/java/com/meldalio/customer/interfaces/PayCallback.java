package com.meldalio.customer.interfaces;

/**
 * Result of a WeChat payment, handed on by WXPayEntryActivity to the registered pay screen.
 */
public interface PayCallback {

    void onPaySuccess();

    void onPayFailure();
}
