/*
 * One gift inside an achievement category; Lombok's @Data generates the accessors, including
 * getStatus for the raw int status.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftAchievementInfoSub implements Serializable {

    /**
     * 礼物名
     */
    private String giftName;

    /**
     * 礼物数量
     */
    private int giftSum;

    /**
     * 成就提示
     */
    private String tip;

    /**
     * 成就状态
     */
    private int status;

    /**
     * 成就图片
     */
    private String picUrl;

    /**
     * True only when status is 0, so status 1 or any other value gives false; this sits beside the
     * generated getStatus and does not replace it.
     */
    public boolean isStatus() {
        return status == 0;
    }
}
