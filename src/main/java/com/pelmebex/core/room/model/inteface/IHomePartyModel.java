/*
 * Declares the party room calls for dating rounds (open, close, next, select), opening, closing,
 * locking and unlocking mics, loading normal chat room members through a callback, and updating
 * the mic queue.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;

import java.util.List;

public interface IHomePartyModel extends IModel {

    Single<String> datingOpen(long uid);

    Single<String> datingClose(long uid);

    Single<String> datingNext(long uid);

    Single<String> datingSelect(long role, long uid, long selectedUid);

    Single<String> openMicroPhone(int operate, long uid);

    Single<String> closeMicroPhone(int operate, long uid);

    /**
     * Lock and unlock take an int position plus uid and micuid as Strings, while open and close
     * take an int operate and a long uid.
     */
    Single<String> lockMicroPhone(int position,String uid,String  micuid);

    Single<String> unLockMicroPhone(int position,String uid,String  micuid);

    Single<String> openOrCloseMicroPhone(int position, int operate, long uid,String roomUid);

    void loadNormalMembers(String currentRoomId, long memberCount, int limit,
                           ResultCallback<List<ChatRoomMember>> callback);

    void updateMicQueue(String avChatChannelId, String roomId, String elementId);
}
