/*
 * Adapts RoomManagerPresenter.removeSuperAdmins to RxJava's BiFunction so it can serve as the zip
 * combiner when manager lists are loaded, pairing fetched user info with the member list.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.user.bean.UserInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class SuperAdminFilter implements BiFunction<List<UserInfo>, List<ChatRoomMember>, List<ChatRoomMember>> {

    /**
     * 无状态，共用一个实例
     */
    public static final SuperAdminFilter INSTANCE = new SuperAdminFilter();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private SuperAdminFilter() {
    }

    @Override
    public final List<ChatRoomMember> apply(List<UserInfo> userInfos, List<ChatRoomMember> chatRoomMembers) throws Exception {

        // Returns the same member list it was given, with super admins removed in place.
        return RoomManagerPresenter.removeSuperAdmins(userInfos, chatRoomMembers);
    }
}
