/*
 * Declares the basic room operations shared by room models. They cover opening a room and marking
 * members as black list, manager or guest. They also cover moving users on and off mic seats,
 * inviting to a seat, and paging chat room member lists. Most calls return RxJava streams, and the
 * rest report through ResultCallback.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.util.Entry;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IRoomBaseModel extends IModel {

    Single<RoomResult> openRoom(long id, int type, String title,
                           String roomDesc, String introduction,
                           String roomPwd, long tagId);

    /**
     * 标记是否为游客
     *
     * @param account
     * @param guest
     * @return
     */
    Single<ChatRoomMember> markMemberBlack(String account, boolean guest);

    /**
     * 根据 账户和昵称更新黑名单的状态（管理员使用的方法）.
     */
    void markBlackList(long uid, String nickName, boolean isBlack,
                       ResultCallback<ChatRoomMember> callback);

    /**
     * 根据 账户和昵称更新管理员的状态（管理员使用的方法）.
     */
    void markManagerList(long uid, String nickName, boolean isManager,
                         ResultCallback<ChatRoomMember> callback);

    void downMicroPhone(int position, ResultCallback<String> callback);

    /**
     * The next overload adds a trailing int type. Both take the seat position, chat id, invitee
     * uid and an invite flag, and report a String through the callback.
     */
    void upMicroPhone(int position, String chatId, String micInviteeUid, boolean invite,
                      ResultCallback<String> callback);
    void upMicroPhone(int position, String chatId, String micInviteeUid, boolean invite,
                      ResultCallback<String> callback, int type);

    /**
     * One of two ways to invite to a mic seat, here by a BaseInfo; the other takes a bare uid.
     * Both emit a ChatRoomMessage.
     */
    Single<ChatRoomMessage> inviteMicroPhone(BaseInfo baseInfo, int position);

    Single<List<ChatRoomMember>> queryManagerList(int guestLimit);

    Single<List<ChatRoomMember>> queryNormalList(int normalLimit);

    Single<List<ChatRoomMember>> queryBlackList(int blackLimit);

    Single<List<ChatRoomMember>> queryGuestList(int skip);

    /**
     * Same as the previous overload, with an explicit roomUid added.
     */
    Single<List<ChatRoomMember>> queryGuestList(int skip, long roomUid);

    Single<List<ChatRoomMember>> queryOnlineList(int skip);

    /**
     * Emits ChatRoomInfo values from the chat room SDK for the given room id, as an Observable
     * rather than a Single.
     */
    Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(long roomId);

    Single<ChatRoomMessage> inviteMicroPhone(long uid, int position);

    Single<String> updateOrUpMic(RoomPKInvitedUpMicMember member);

    Single<String> updateMyMicQueue(int position, String roomId, UserInfo userInfo);

    Single<RoomInfo> closeScreen(long uid, boolean screenOff);

    /**
     * Emits the room's mic info as a list of SDK Entry pairs with String keys and values.
     */
    Observable<java.util.List<Entry<String, String>>> queryRoomMicInfo(String roomId);
}
