/*
 * Holds one brand with an int id, name, initial code and logo text; it is Serializable, and its id
 * is an int, unlike CarYear's string ids.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * A car brand of CarBrand. code is its initial, a capital letter A-Z.
 */
public class ContentsEntity implements Serializable {
    private int id;
    private String name;
    private String code;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLogo() {
        return logo;
    }
}
