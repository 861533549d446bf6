/*
 * Carries a follow flag, the room owner's uid and a UserInfo; the no-argument constructor fixes
 * both message types, so callers only fill these fields through the setters.
 */
package com.pelmebex.core.im.custom.bean;

import com.pelmebex.core.user.bean.UserInfo;

/**
 * 关注房主的消息体
 */

public class RoomFollowBannerAttachment extends CustomAttachment {
    private boolean follow;

    private UserInfo userInfo;

    private long ownerUid;

    /**
     * Same fields as RoomFollowOwnerAttachment, told apart only by second type 467 in place of
     * 466.
     */
    public RoomFollowBannerAttachment() {
        super(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_ROOM_FOLLOW_BANNER);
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
