/*
 * Holds one coordinate pair as doubles, read through getters.
 */
package com.meldalio.customer.javabean;

/**
 * A point of Locations. lat 0 means not known.
 */
public class Poi {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
