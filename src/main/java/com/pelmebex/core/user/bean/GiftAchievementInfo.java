/*
 * One gift-achievement category, with attainNum lit out of totalNum, three image URLs and its gift
 * entries; Lombok's @Data generates accessors, equals, hashCode and toString over all fields.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class GiftAchievementInfo implements Serializable{

    /**
     * 成就名称
     */
    private String typeName;

    /**
     * 点亮成就数量
     */
    private int attainNum;

    /**
     * 成就总数量
     */
    private int totalNum;

    /**
     * 成就背景
     */
    private String backgroundUrl;

    /**
     * 成就背景灰色
     */
    private String grayBgUrl;

    /**
     * 成就蒙层
     */
    private String maskUrl;

    private ArrayList<GiftAchievementInfoSub> giftList;
}
