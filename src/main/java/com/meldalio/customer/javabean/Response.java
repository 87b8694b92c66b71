/*
 * Read by GsonUtils.parseResponse; with no setters, its fields are set only by reflection during
 * parsing.
 */
package com.meldalio.customer.javabean;

/**
 * Envelope of every reply: status 0 is success, error is the text to show otherwise.
 */
public class Response {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
