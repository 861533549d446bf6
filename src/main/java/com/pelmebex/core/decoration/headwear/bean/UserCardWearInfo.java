/*
 * Plain data holder for one user card decoration entry, with Lombok @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.pelmebex.core.decoration.headwear.bean;

import lombok.Data;

@Data
public class UserCardWearInfo {

    private String cardId;
    private int comeFrom;
    private int expireDays;
    private String expireTime;
    private boolean hasExpired;
    private String name;
    private String pic;
    private boolean used;
    private int labelType;


}
