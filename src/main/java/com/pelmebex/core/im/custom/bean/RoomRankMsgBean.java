/*
 * Plain room-ranking entry holding a user id, title, avatar and description.
 */
package com.pelmebex.core.im.custom.bean;

import lombok.Data;

/**
 * 房间排行榜消息
 *
 */
@Data
public class RoomRankMsgBean {

    private long uid;
    private String title;
    private String avatar;
    private String desc;
}
