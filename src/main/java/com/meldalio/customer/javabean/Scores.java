/*
 * Score reply holding a status, the total score and the MyScore entries behind it; it has no
 * setters, so only reflection fills these fields.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.scoreUrl: the total score and its entries.
 */
public class Scores {
    private int status;
    private int score;
    private List<MyScore> contents;

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public List<MyScore> getContents() {
        return contents;
    }
}
