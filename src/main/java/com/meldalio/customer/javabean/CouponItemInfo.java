/*
 * Serializable coupon-row holder with couponName, coupon and payment as Strings and an int status,
 * filled and read only through plain setters and getters.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class CouponItemInfo implements Serializable {
    private String couponName;
    private String coupon;
    private String payment;
    /**
     * Unset, status reads as 0; coupon and payment are text, so any amount math needs parsing by
     * the caller.
     */
    private int status;
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
    public void setPayment(String payment) {
        this.payment = payment;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCouponName() {
        return couponName;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getPayment() {
        return payment;
    }

    public int getStatus() {
        return status;
    }


}
