/*
 * Serializable pair of an int position and a clicked flag, both set by the only constructor; since
 * no no-argument constructor exists, every instance needs both values up front.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class CarYearClickEvent implements Serializable {

    private int pos;
    private boolean clicked;

    public CarYearClickEvent(int pos, boolean clicked) {
        this.pos = pos;
        this.clicked = clicked;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
