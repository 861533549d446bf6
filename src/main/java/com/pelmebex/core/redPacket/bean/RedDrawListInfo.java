/*
 * Lombok @Data bean of one draw: who drew, the amount as a double, and the time.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of the red packet draw list.
 */
@Data
public class RedDrawListInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private double packetNum;
    private long createTime;
}
