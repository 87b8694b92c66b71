/*
 * Holds only the list of MyUsualCar entries; this reply has no status field.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.myCarUrl: the user's cars.
 */
public class MyCar {
    private List<MyUsualCar> contents;

    public List<MyUsualCar> getContents() {
        return contents;
    }
}
