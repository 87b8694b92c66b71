/*
 * Profile reply of the signed-in user. Because it is Serializable and holds only String and int
 * fields, it can be put whole into an Intent and read back on the next screen. There are no
 * setters, so the values stay as parsed from the reply.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * Reply of ApiConfig.infoUrl. The personal center and the pay password screens pass it on
 * as the Intent extra "data".
 */
public class UserInfo implements Serializable {
    private int status;
    private String image;
    private String phone;
    private String name;
    private String sex;
    private int coupon_num;
    private String invitecode;
    private String text1;
    private String text2;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getUrl() {
        return url;
    }
}
