/*
 * Holds four arrays of time strings under Chinese field names, with plain getters and setters.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class Time implements Serializable {

    /**
     * Setters keep the caller's array and getters hand back that same array. Edits to its elements
     * through either reference are therefore seen by both.
     */
    private String[] 当前;
    private String[] 明天;
    private String[] 今天;
    private String[] 后天;

    public String[] get今天() {
        return 今天;
    }

    public void set今天(String[] 今天) {
        this.今天 = 今天;
    }

    public String[] get后天() {
        return 后天;
    }

    public void set后天(String[] 后天) {
        this.后天 = 后天;
    }

    public String[] get当前() {
        return 当前;
    }

    public void set当前(String[] 当前) {
        this.当前 = 当前;
    }

    public String[] get明天() {
        return 明天;
    }

    public void set明天(String[] 明天) {
        this.明天 = 明天;
    }
}
