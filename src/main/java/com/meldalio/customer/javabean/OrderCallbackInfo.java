/*
 * Serializable holder for an orderID string, a go string and an int status, set and read through
 * plain accessors; status reads 0 when never set.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class OrderCallbackInfo implements Serializable {
    private String orderID;
    private String go;
    private int status;
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
    public void setGo(String go) {
        this.go = go;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getOrderID() {
        return orderID;
    }

    public String getGo() {
        return go;
    }

    public int getStatus() {
        return status;
    }

}
