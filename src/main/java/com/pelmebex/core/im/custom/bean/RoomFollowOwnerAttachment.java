/*
 * Bean for a message about following the room owner: whether the follow happened, the follower's
 * UserInfo and the owner's uid. It overrides neither packData nor parseData, so CustomAttachment
 * decides how these fields are written and read.
 */
package com.pelmebex.core.im.custom.bean;

import com.pelmebex.core.user.bean.UserInfo;

/**
 * 关注房主的消息体
 */

public class RoomFollowOwnerAttachment extends CustomAttachment {
    /**
     * Until set, follow is false, ownerUid is 0 and userInfo is null.
     */
    private boolean follow;

    private UserInfo userInfo;

    private long ownerUid;

    /**
     * Fixed types 46 and 466; RoomFollowBannerAttachment uses 46 and 467 for the same fields.
     */
    public RoomFollowOwnerAttachment() {
        super(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_ROOM_FOLLOW);
    }


    public long getOwnerUid() {
        return ownerUid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
