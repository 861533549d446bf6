/*
 * Red-packet entry for one room: user id, nick, avatar and amount text.
 */
package com.pelmebex.core.im.custom.bean;

import lombok.Data;

/**
 * @Description: 单个房间红包信息
 */
@Data
public class SingleRoomRankMsgBean {
    private long uid;
    private String nick;
    private String avatar;
    // 房间红包金额
    private String desc;
}
