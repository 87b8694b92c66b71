/*
 * Serializable class holding one private int field, type, and nothing else.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class EmergencyPhone implements Serializable{
    private int type;
}
