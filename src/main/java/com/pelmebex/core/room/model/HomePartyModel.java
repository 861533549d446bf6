/*
 * Wraps the server calls for room mic seats: locking a seat, muting it, and the blind-date open,
 * next, select and close steps. It also holds two chatroom SDK calls, one that caches a page of
 * ordinary members in AvRoomDataManager and one that writes a mic queue entry. The Retrofit
 * service is built once in the constructor and shared by every request method. After a successful
 * lock or mute by a super admin, a chatroom notice is sent and handed to KickModel.
 * closeMicroPhone may refuse a noble occupant's seat locally before it reaches
 * openOrCloseMicroPhone.
 */
package com.pelmebex.core.room.model;

import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.kick.KickModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.room.model.inteface.IHomePartyModel;
import com.pelmebex.core.super_admin.util.SaAttachmentFactory;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 房间麦位模型：锁麦、开闭麦、麦序及相亲流程
 */
public class HomePartyModel extends RoomBaseModel implements IHomePartyModel {
    /**
     * Form-encoded POST endpoints. The lock endpoint takes its state as a String, while the mic
     * endpoint takes an int. In Retrofit, a path that starts with "/" resolves from the host root,
     * and the others resolve relative to the base URL.
     */
    private interface HomePartyService {

        /**
         * 锁定或解锁麦位
         */
        @FormUrlEncoded
        @POST("room/mic/lockpos")
        Single<ServiceResult<String>> lockMicroPhone(@Field("position") int micPosition,
                                                     @Field("state") String state,
                                                     @Field("roomUid") String roomUid,
                                                     @Field("ticket") String ticket,
                                                     @Field("uid") long uid);

        /**
         * 开麦或闭麦
         */
        @FormUrlEncoded
        @POST("room/mic/lockmic")
        Single<ServiceResult<String>> openMicroPhone(@Field("position") int micPosition,
                                                     @Field("state") int state,
                                                     @Field("roomUid") long roomUid,
                                                     @Field("ticket") String ticket,
                                                     @Field("uid") long uid);

        /**
         * Enables blind-date mode for the room given as the roomUid field.
         */
        @FormUrlEncoded
        @POST("/blind-date/enable")
        Single<ServiceResult<String>> datingOpen(@Field("roomUid") long roomUserId);

        /**
         * Moves the blind-date flow on, keyed by the roomUserId field.
         */
        @FormUrlEncoded
        @POST("blind-date/state")
        Single<ServiceResult<String>> datingNext(@Field("roomUserId") long roomUserId);

        @FormUrlEncoded
        @POST("/blind-date/disable")
        Single<ServiceResult<String>> datingClose(@Field("roomUid") long roomUserId);

        /**
         * Sends one pick: the chosen user, the user who chose, and the room.
         */
        @FormUrlEncoded
        @POST("blind-date/connection")
        Single<ServiceResult<String>> datingSelect(@Field("chosenUserId") long selecedUserId,
                                                   @Field("electorUserId") long electTUserId,
                                                   @Field("roomUserId") long roomUserId);
    }

    /**
     * Built once per instance and used by every request method below.
     */
    private final HomePartyService mHomePartyService;

    public HomePartyModel() {
        mHomePartyService = ApiFactory.create(HomePartyService.class);
    }

    @Override
    public Single<String> lockMicroPhone(int micPosition, String roomUid, String ticket) {
        // Lock sends state "1" together with the signed-in user's uid. unLockMicroPhone sends "0"
        // to the same endpoint.
        return mHomePartyService.lockMicroPhone(micPosition, "1", roomUid, ticket, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(() -> ""))
                .doOnSuccess(res -> {
                    // Only super admins broadcast a lock notice, with kind 2, while the mute path
                    // uses 1. The inner subscribe runs on its own and does not change what the
                    // returned Single emits.
                    if (SuperAdminUtil.isSuperAdmin()) {
                        IMNetEaseManager.get().sendChatRoomMessage(SaAttachmentFactory.createMuteOrLockChatRoomMessage(micPosition, 2), false)
                                .doOnSuccess(chatRoomMessage -> {
                                    KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                                }).subscribe();
                    }
                });
    }

    @Override
    public Single<String> unLockMicroPhone(int micPosition, String roomUid, String ticket) {
        // Unlocking sends no chatroom notice, even for super admins.
        return mHomePartyService.lockMicroPhone(micPosition, "0", roomUid, ticket, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(() -> ""));
    }

    @Override
    public Single<String> openMicroPhone(int micPosition, long uid) {
        // In this class, state 0 means open and 1 means closed. The ticket comes from AuthModel,
        // not from the caller.
        return openOrCloseMicroPhone(micPosition, 0, uid, AuthModel.get().getTicket());
    }

    @Override
    public Single<String> closeMicroPhone(int micPosition, long uid) {
        // Looks up whoever currently occupies the seat at this position.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        // The noble check is skipped for super admins and for empty seats.
        if (!SuperAdminUtil.isSuperAdmin() && roomQueueInfo != null) {
            // The noble level is read as a string from the member's resources, and an empty value
            // means no noble limit applies.
            String levelString = (String) NobleUtil.getResource("level", roomQueueInfo.mChatRoomMember);
            if (!TextUtils.isEmpty(levelString)) {
                // If the level may not be muted, the user gets a toast and the Single fails with
                // the same text, so no request is sent.
                if (!NobleUtil.canKickMicroOrNot(Integer.valueOf(levelString))) {
                    String msg = "不能禁麦" + NobleUtil.getNobleName(Integer.valueOf(levelString)) + "陛下哦";
                    ToastUtils.show(msg);
                    return Single.error(new Throwable(msg));
                }
            }
        }
        return openOrCloseMicroPhone(micPosition, 1, uid, AuthModel.get().getTicket());
    }

    @Override
    public Single<String> openOrCloseMicroPhone(int micPosition, int state, long uid, String ticket) {
        // The caller's uid argument goes into the roomUid form field, and the signed-in user's uid
        // goes into uid.
        return mHomePartyService.openMicroPhone(micPosition, state, uid, ticket, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(() -> ""))
                .doOnSuccess(res -> {
                    // Only a mute (state 1) by a super admin sends the notice, using kind 1.
                    if (state == 1 && SuperAdminUtil.isSuperAdmin()) {
                        IMNetEaseManager.get().sendChatRoomMessage(SaAttachmentFactory.createMuteOrLockChatRoomMessage(micPosition, 1), false)
                                .doOnSuccess(chatRoomMessage -> {
                                    KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                                }).subscribe();
                    }
                });
    }

    @Override
    public Single<String> datingNext(long roomUserId) {
        // The dating calls apply handleSchedulers first and then handleStringData.
        return mHomePartyService.datingNext(roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> datingClose(long roomUserId) {
        return mHomePartyService.datingClose(roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> datingOpen(long roomUserId) {
        return mHomePartyService.datingOpen(roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> datingSelect(long selectedUserId, long electUserId, long roomUserId) {
        return mHomePartyService.datingSelect(selectedUserId, electUserId, roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public void loadNormalMembers(final String roomId, long time, int limit, final ResultCallback<List<ChatRoomMember>> callback) {
        // Fetches up to limit NORMAL-type members, starting from the given time.
        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembers(roomId, MemberQueryType.NORMAL, time, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // A failed fetch keeps the cached members and reports the failure.
                        if (code != ResponseCode.RES_SUCCESS) {
                            if (callback != null) {
                                callback.onFail(code, exception == null ? null : exception.getMessage());
                            }
                            return;
                        }
                        // An empty or null result clears all cached members and is passed on.
                        if (CollectionUtils.isEmpty(result)) {
                            AvRoomDataManager.get().clearMembers();
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            return;
                        }

                        // Appends the whole page without clearing the list first, so repeated
                        // calls keep adding to mRoomFixedMemberList.
                        AvRoomDataManager.get().mRoomFixedMemberList.addAll(result);

                        // Null entries stay in the fixed list but are skipped when roles are
                        // sorted out.
                        for (ChatRoomMember item : result) {
                            if (item == null) {
                                continue;
                            }
                            MemberType memberType = item.getMemberType();
                            switch (memberType) {
                                case ADMIN:
                                    // Admins are also kept in the manager list, and a creator
                                    // replaces mRoomCreateMember. Other types live only in the
                                    // fixed list.
                                    AvRoomDataManager.get().addManagerMember(item);
                                    break;
                                case CREATOR:
                                    AvRoomDataManager.get().mRoomCreateMember = item;
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The callback gets the same list object the SDK returned.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    @Override
    public void updateMicQueue(final String roomId, final String key, String value) {
        NIMChatRoomSDK.getChatRoomService()
                .updateQueue(roomId, key, value)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Logs the room and key for every result code, and nothing is reported
                        // back to the caller.
                        Logger.e("%1$s房间更新麦序%2$s成功", roomId, key);
                    }
                });
    }

}
