/*
 * Holds the status and one page of coupons; content is an ArrayList rather than a plain List.
 */
package com.meldalio.customer.javabean;

import java.util.ArrayList;

/**
 * Reply of ApiConfig.couponListUrl: one page of coupons.
 */
public class CouponList {
    private int status;
    private ArrayList<Coupon> content;

    public int getStatus() {
        return status;
    }

    public ArrayList<Coupon> getContent() {
        return content;
    }
}
