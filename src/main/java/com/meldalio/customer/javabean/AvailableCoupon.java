/*
 * Holds one usable coupon as plain strings; price and time stay text, so any sum or date check
 * parses them first.
 */
package com.meldalio.customer.javabean;

/**
 * A coupon of AvailableCouponList.
 */
public class AvailableCoupon {
    private String id;
    private String type;
    private String time;
    private String price;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
