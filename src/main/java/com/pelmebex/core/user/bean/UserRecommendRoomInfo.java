package com.pelmebex.core.user.bean;

import lombok.Data;

/**
 * 用户推荐的房间信息
 **/
@Data
public class UserRecommendRoomInfo {

    /**
     * 推荐的房间的uid
     */
    private long recommendRoomUid;
}
