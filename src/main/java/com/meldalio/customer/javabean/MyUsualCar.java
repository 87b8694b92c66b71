/*
 * Holds one saved car: names and image as text, the plate number, and int ids for brand, type and
 * colour.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * A car of MyCar. number starts with the province character.
 */
public class MyUsualCar implements Serializable {
    private int id;
    private String brand;
    private String carType;
    private String carColor;
    private String img;
    private String number;
    /**
     * brandID, typeID and carColorId are ints, like the ids of ContentsEntity, CarType and
     * CarColor, while brand, carType and carColor hold the display names.
     */
    private int brandID;
    private int typeID;
    private int carColorId;

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getImg() {
        return img;
    }

    public String getNumber() {
        return number;
    }

    public int getBrandID() {
        return brandID;
    }

    public int getTypeID() {
        return typeID;
    }

    public int getCarColorId() {
        return carColorId;
    }
}
