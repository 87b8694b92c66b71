/*
 * Carries one selectable time slot: a label, a yy_name value, a disabled marker, and start and end
 * times, all stored exactly as set.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class SelectTimeBean implements Serializable {
    /**
     * 文字描述
     */
    private String label;
    private String yy_name;
    /**
     * This is an int rather than a boolean, so it is 0 when never set. No range of allowed values
     * is enforced here.
     */
    private int disabled;
    /**
     * 开始时间
     */
    private String st;
    /**
     * 结束时间
     */
    private String et;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getYy_name() {
        return yy_name;
    }

    public void setYy_name(String yy_name) {
        this.yy_name = yy_name;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }
}
