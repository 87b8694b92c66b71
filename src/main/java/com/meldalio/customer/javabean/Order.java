/*
 * Holds the status and one page of OrderContent entries, read through getContents.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.orderListUrl: one page of orders.
 */
public class Order {
    private int status;
    private List<OrderContent> contents;

    public int getStatus() {
        return status;
    }

    public List<OrderContent> getContents() {
        return contents;
    }
}
