/*
 * Holds one order row: id, service name, time, car, address and payment as text, plus an int
 * status, the go letter and the id used when paying.
 */
package com.meldalio.customer.javabean;

/**
 * An order of Order. go is "A" (confirm first) or "B" (pay).
 */
public class OrderContent {
    private String id;
    private String serviceName;
    private String time;
    private String car;
    private String addr;
    private String payment;
    /**
     * serviceTypeID is text while status is an int, so one is compared with equals and the other
     * with ==.
     */
    private String serviceTypeID;
    private int status;
    private String go;
    private String payOrderId;

    public String getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTime() {
        return time;
    }

    public String getCar() {
        return car;
    }

    public String getAddr() {
        return addr;
    }

    public String getPayment() {
        return payment;
    }

    public String getServiceTypeID() {
        return serviceTypeID;
    }

    public int getStatus() {
        return status;
    }

    public String getGo() {
        return go;
    }

    public String getPayOrderId() {
        return payOrderId;
    }
}
