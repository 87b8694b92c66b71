/*
 * Holds one colour with an int id and a name; being Serializable, it can be written with Java
 * object serialization.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * A car colour of CarColors.
 */
public class CarColor implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
