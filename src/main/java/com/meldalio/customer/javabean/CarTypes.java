/*
 * Holds the status and the CarType list of one brand, read through getContents.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.carTypeUrl: the types of one brand.
 */
public class CarTypes {
    private int status;
    private List<CarType> contents;

    public int getStatus() {
        return status;
    }

    public List<CarType> getContents() {
        return contents;
    }
}
