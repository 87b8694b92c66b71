/*
 * Holds one score record with service name, money and score as text. createTime is a long in
 * seconds, so it needs multiplying by 1000 for java.util.Date.
 */
package com.meldalio.customer.javabean;

/**
 * An entry of Scores. createTime is a unix timestamp.
 */
public class MyScore {
    private String serviceName;
    private String money;
    private String score;
    private long createTime;

    public String getServiceName() {
        return serviceName;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }

    public long getCreateTime() {
        return createTime;
    }
}
