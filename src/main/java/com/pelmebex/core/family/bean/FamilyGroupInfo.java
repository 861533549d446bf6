/*
 * Serializable Lombok bean for a group with its counts and timestamps; for the isVerify and
 * isExists fields, Lombok generates isVerify()/setVerify() and isExists()/setExists().
 */
package com.pelmebex.core.family.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyGroupInfo implements Serializable{
    private long id;
    private String tid;
    private String name;
    private long uid;
    private String icon;
    private boolean isVerify;
    private int managerCount;
    private int disabledCount;
    private int memberCount;
    private long createTime;
    private long updateTime;
    private boolean isExists;

}
