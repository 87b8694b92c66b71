/*
 * Holds one balance history entry: an int kind code, amount and time as text, and a type string,
 * all read only.
 */
package com.meldalio.customer.javabean;

/**
 * An entry of PrePay. c_type 0 is a top-up, anything else a payment.
 */
public class PrePayDetail {
    private int c_type;
    private String amount;
    private String time;
    private String type;

    public int getC_type() {
        return c_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
