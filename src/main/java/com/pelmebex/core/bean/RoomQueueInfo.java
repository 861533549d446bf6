/*
 * Pairs a mic slot's info with the member in that slot. The constructor always creates a fresh
 * GiftValueData, so giftValueData is non-null unless reassigned later. All fields are public and
 * mutable.
 */
package com.pelmebex.core.bean;

import com.pelmebex.core.room.giftvalue.bean.GiftValueData;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;

public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;//麦位信息

    public MicMemberInfo mChatRoomMember;//成员信息

    public GiftValueData giftValueData;

    public RoomQueueInfo(RoomMicInfo roomMicInfo, MicMemberInfo chatRoomMember) {
        super();
        giftValueData = new GiftValueData();
        mRoomMicInfo = roomMicInfo;
        mChatRoomMember = chatRoomMember;
    }

    @Override
    public String toString() {
        // giftValueData is left out of the string form.
        return "RoomQueueInfo{" +
                "mRoomMicInfo=" + mRoomMicInfo +
                ", mChatRoomMember=" + mChatRoomMember +
                '}';
    }
}
