/*
 * Pairs the reply status with the list of AvailableCoupon entries an order may apply, read through
 * getContent.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.checkCanUseCouponUrl: the coupons an order can use.
 */
public class AvailableCouponList {
    private int status;
    private List<AvailableCoupon> content;

    public int getStatus() {
        return status;
    }

    public List<AvailableCoupon> getContent() {
        return content;
    }
}
