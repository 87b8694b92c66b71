/*
 * Holds the seven values a WeChat pay call needs, all as strings. Unlike the other reply classes
 * it has setters, because it is built one field at a time rather than parsed, and any field left
 * unset stays null.
 */
package com.meldalio.customer.javabean;

/**
 * A WeChat pay request, filled by hand from the reply of the WeChat pay URLs (packageInfo is
 * their key "package").
 */
public class WxPayInfo {
    private String appid;
    private String noncestr;
    /**
     * Named packageInfo because package is a reserved word in Java, so the reply's "package" key
     * cannot be a field name.
     */
    private String packageInfo;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a string, so it is passed on without being converted to a number.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
