/*
 * Serializable pair of a date string and a selected position; the only constructor takes both, so
 * there is no no-argument form, and setters can change either later.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class DateOrderTime implements Serializable{
    private String date;
    private int selectedPosition;
    public DateOrderTime(String date, int selectedPosition) {
        this.date = date;
        this.selectedPosition = selectedPosition;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
