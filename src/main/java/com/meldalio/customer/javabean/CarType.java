/*
 * Holds one car type with an int id, a name and image text; it is Serializable like the other car
 * entries.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * A car type of CarTypes.
 */
public class CarType implements Serializable {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
