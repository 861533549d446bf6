/*
 * A gift as shown on a user's gift wall, with price, receive count and owning uid; Lombok adds
 * getters and setters, but there is no equals override.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GiftWallInfo implements Serializable {

    /**
     * 礼物id
     */
    private int giftId;

    /**
     * 礼物名
     */
    private String giftName;

    /**
     * 图片url
     */
    private String picUrl;

    /**
     * 礼物价格
     */
    private int giftPrice;

    /**
     * 该礼物收到总数
     */
    private int reciveCount;

    /**
     * 获得该礼物的uid
     */
    private long uid;
}
