/*
 * Settings reply: the agreement, versionInfo and bdInfo texts for display, plus versionCode and
 * androidurl describing the newest release; none has a setter, so only reflection sets them.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.settingsUrl: texts of the settings screen and the latest version.
 */
public class SettingInfo {
    private int status;
    private String agreement;
    private String versionInfo;
    private String bdInfo;
    private int versionCode;
    private String androidurl;

    public int getStatus() {
        return status;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getBdInfo() {
        return bdInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAndroidurl() {
        return androidurl;
    }
}
