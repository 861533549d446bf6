/*
 * Declares one call that loads a page of chat room members for the room given by roomUid.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;

import java.util.List;

/**
 * 功能描述：呼叫中间层接口
 */
public interface IRoomInviteModel extends IModel {

    Single<List<ChatRoomMember>> getPageMembers(int page, long roomUid);
}
