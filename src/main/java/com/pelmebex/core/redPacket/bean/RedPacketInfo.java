/*
 * Lombok @Data bean with a packet's id, name and amount.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A red packet that the user received.
 */
@Data
public class RedPacketInfo implements Serializable {
    private long packetId;
    private String packetName;
    private double packetNum;
}
