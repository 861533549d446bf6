/*
 * Serializable Lombok @Data bean saying whether a private chat may start, with a message plus
 * wealth and charm level values.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrivateChatLimitInfo implements Serializable {
    private boolean chat;//是否可以发起聊天
    private String message;
    private int wealthLevel;
    private int charmLevel;


}
