/*
 * Row object for a local SQLite table through the xUtils database annotations: @Table binds the
 * class to t_modals and each @Column binds one field to a column of the same name. Every field
 * except the int id is a String, including the time, so formatting and parsing of dates or numbers
 * happens outside this class. Plain setters and getters fill and read the fields with no checks.
 */
package com.meldalio.customer.javabean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is the string given here, not the class name, so renaming the class leaves stored
 * rows reachable while changing this string points reads and writes at a different table.
 */
@Table(name = "t_modals")
public class ClickEvent implements Serializable {

    @Column(column = "id")
    private int id;
    /**
     * 移动用户UID
     */
    @Column(column = "userUID")
    private String userUID;
    /**
     * 移动ID
     */
    @Column(column = "uuid")
    private String uuid;
    /**
     * 时间
     */
    @Column(column = "time")
    private String time;
    /**
     * 用户电话
     */
    @Column(column = "phoneNum")
    private String phoneNum;
    /**
     * 系统版本
     */
    @Column(column = "systemVersions")
    private String systemVersions;
    /**
     * 应用程序版本
     */
    @Column(column = "appVersions")
    private String appVersions;
    /**
     * 手机型号
     */
    @Column(column = "device")
    private String device;
    /**
     * 手机别名
     */
    @Column(column = "userDeviceName")
    private String userDeviceName;
    /**
     * 网络状态
     */
    @Column(column = "networkState")
    private String networkState;
    /**
     * 运营商信息
     */
    @Column(column = "carrierName")
    private String carrierName;
    /**
     * 地理坐标
     */
    @Column(column = "locationCoordinate")
    private String locationCoordinate;
    /**
     * 用户行为
     */
    @Column(column = "behavior")
    private String behavior;
    /**
     * 详细数据
     */
    @Column(column = "detailData")
    private String detailData;

    /**
     * Setters store the argument unchanged, null included, with no trimming or validation.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSystemVersions(String systemVersions) {
        this.systemVersions = systemVersions;
    }

    public void setAppVersions(String appVersions) {
        this.appVersions = appVersions;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public int getId() {
        return id;
    }

    public String getUserUID() {
        return userUID;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTime() {
        return time;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSystemVersions() {
        return systemVersions;
    }

    public String getAppVersions() {
        return appVersions;
    }

    public String getDevice() {
        return device;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public String getNetworkState() {
        return networkState;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getDetailData() {
        return detailData;
    }
}
