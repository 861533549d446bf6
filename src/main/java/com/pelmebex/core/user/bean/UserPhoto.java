/*
 * Stores one user photo as an id and URL pair, Serializable so it can be passed whole.
 */
package com.pelmebex.core.user.bean;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class UserPhoto implements Serializable {

    /**
     * Realm's primary-key annotation marks pid as the photo's identifying field.
     */
    @PrimaryKey
    private long pid;
    private String photoUrl;


    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

}
