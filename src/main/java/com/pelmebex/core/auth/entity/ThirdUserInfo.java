/*
 * Plain serializable holder for a third-party login result: a type code, display name, icon,
 * platform, gender and birth value, each set and read through accessors with no checks.
 */
package com.pelmebex.core.auth.entity;

import java.io.Serializable;

/**
 * QQ， 微信的登陆返回的信息
 */

public class ThirdUserInfo implements Serializable {
    /**
     * Named codes for the type field; setType accepts any int, so nothing enforces these three.
     */
    public final static int TYPE_WX = 1;
    public final static int TYPE_QQ = 2;
    public final static int TYPE_ONEKEY = 3;
    private int type;
    private String userName;
    private String userIcon;
    private String platform;
    private String userGender;
    /**
     * Stays 0 until setBirth is called.
     */
    private long birth;

    public long getBirth() {
        return birth;
    }

    public String getPlatform() {
        return platform;
    }

    public int getType() {
        return type;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(int type) {
        this.type = type;
    }



    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
