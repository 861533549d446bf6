/*
 * Builds the list of room members that can be invited, one page at a time. Page 1 joins up to 500
 * online members with up to 50 guests counted from time 0, and later pages fetch only 50 more
 * guests from the given time. Both queries come from RoomBaseModel.
 */
package com.pelmebex.core.room.model;

import com.pelmebex.core.room.model.inteface.IRoomInviteModel;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteModel extends RoomBaseModel implements IRoomInviteModel {

    @Override
    public Single<List<ChatRoomMember>> getPageMembers(int page, long time) {
        Single<List<ChatRoomMember>> onlineList = queryOnlineList(500);
        Single<List<ChatRoomMember>> guestList = queryGuestList(50, 0L);
        // The first page has no cursor yet, so it uses both lists. Through zip, a failure in
        // either query fails the whole page.
        if (page == 1) {
            return Single.zip(onlineList, guestList,
                    new BiFunction<List<ChatRoomMember>, List<ChatRoomMember>, List<ChatRoomMember>>() {
                        @Override
                        public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers,
                                                          List<ChatRoomMember> chatRoomMembers2) throws Exception {
                            // Online members come first and then guests. Empty or null lists are
                            // skipped, and a member found in both lists appears twice.
                            List<ChatRoomMember> resultList = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                                resultList.addAll(chatRoomMembers);
                            }
                            if (!CollectionUtils.isEmpty(chatRoomMembers2)) {
                                resultList.addAll(chatRoomMembers2);
                            }
                            return resultList;
                        }
                    });
        } else {
            // Later pages continue the guest list from the caller's time cursor.
            return queryGuestList(50, time);
        }
    }
}
