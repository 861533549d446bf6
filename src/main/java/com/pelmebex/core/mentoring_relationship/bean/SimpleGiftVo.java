/*
 * Serializable gift summary: id, name and picture URL, with Lombok-generated accessors.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SimpleGiftVo implements Serializable {
    private int giftId;
    //礼物名
    private String giftName;
    //图片地址
    private String picUrl;
}
