/*
 * Holds the status and the brand list; each brand is a ContentsEntity, not a nested class here.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.carBrandUrl.
 */
public class CarBrand {
    private int status;
    private List<ContentsEntity> contents;

    public int getStatus() {
        return status;
    }

    public List<ContentsEntity> getContents() {
        return contents;
    }
}
