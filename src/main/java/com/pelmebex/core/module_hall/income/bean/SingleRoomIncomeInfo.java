package com.pelmebex.core.module_hall.income.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 单个房间收入信息
 */
@Data
public class SingleRoomIncomeInfo implements Serializable {
    /**
     * 房间号
     */
    private String erbanNo;
    /**
     * 房间拥有者uid
     */
    private String uid;
    /**
     * 房间拥有者昵称
     */
    private String nick;
    /**
     * 房间拥有者头像
     */
    private String avatar;
    /**
     * 房间钻石数额
     */
    private double roomDiamondNum;
    /**
     * 主播获得钻石
     */
    private double anchorDiamondNum;
}
