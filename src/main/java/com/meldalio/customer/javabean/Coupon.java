/*
 * Serializable coupon with a float price, an int couponStatus and String type, c_type, a_time and
 * e_time, each exposed by a plain getter and setter.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String type;
    /**
     * A float keeps about seven significant digits, so 0.1f is stored as 0.100000001490116; format
     * before showing and avoid == on prices.
     */
    private float price;
    private String e_time;
    private String a_time;
    private String c_type;


    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getA_time() {
        return a_time;
    }

    public void setA_time(String a_time) {
        this.a_time = a_time;
    }

    /**
     * Declared among the accessors but an ordinary field; as an int it reads 0 when never set.
     */
    private int couponStatus;

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
