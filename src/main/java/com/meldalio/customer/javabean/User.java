/*
 * Maps a user record, holding ID, token, phone number, expiry time and login time, onto the "user"
 * table through xUtils database annotations.
 */
package com.meldalio.customer.javabean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "user")
public class User implements Serializable {

    @Id
    private int id;
    @Column(column = "userID")
    private String userID;
    @Column(column = "token")
    private String token;
    @Column(column = "cellphone")
    private String cellphone;
    @Column(column = "expireTime")
    private long expireTime;
    @Column(column = "loginTime")
    private long loginTime;
}
