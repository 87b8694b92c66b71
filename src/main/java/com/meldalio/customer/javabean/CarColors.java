/*
 * Holds the status and the list of CarColor entries, read through getContents.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.carColorUrl.
 */
public class CarColors {
    private int status;
    private List<CarColor> contents;

    public int getStatus() {
        return status;
    }

    public List<CarColor> getContents() {
        return contents;
    }
}
