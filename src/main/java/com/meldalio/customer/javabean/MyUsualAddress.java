/*
 * Holds one saved address with an int id, name, address text, city, coordinates and a tag string;
 * being Serializable, it can be written whole.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * An address of MyUsualAddresses. tag is "0" usual, "1" home, "2" company.
 */
public class MyUsualAddress implements Serializable {
    private int id;
    private String name;
    private String addr;
    private String city;
    /**
     * lat and lng are doubles, while tag is a string, so it is compared as text such as "1", not
     * as a number.
     */
    private double lat;
    private double lng;
    private String tag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTag() {
        return tag;
    }
}
