/*
 * Holds the current balance as a float and its history as an ArrayList of PrePayDetail; this reply
 * has no status field.
 */
package com.meldalio.customer.javabean;

import java.util.ArrayList;

/**
 * Reply of ApiConfig.cardConsumeListUrl: the balance and its history.
 */
public class PrePay {
    private float money;
    private ArrayList<PrePayDetail> content;

    public float getMoney() {
        return money;
    }

    public ArrayList<PrePayDetail> getContent() {
        return content;
    }
}
