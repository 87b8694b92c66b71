/*
 * Holds the login result: the status, plus the token and user id, both kept as strings.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.simpleLoginUrl (login by phone and SMS code).
 */
public class LoginStatus {
    private int status;
    private String token;
    private String userId;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
