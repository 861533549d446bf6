/*
 * Likes and unlikes users on the server, deletes like entries, fetches a paged list and checks
 * like status. It also keeps a local map of which target uids are liked. Requests use the
 * logged-in uid and ticket, run on a background scheduler and deliver on the Android main thread.
 * There, success hooks post EventBus events and update the map. isPraised(uid) reads that map
 * without a request, so it only knows targets that an earlier isPraised(uid, target) or praise
 * call has resolved. Liking the owner of the current room also sends a room tip and shows it
 * locally.
 */
package com.pelmebex.core.praise;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.BooleanResult;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RoomTipAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.praise.event.IsLikedEvent;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.client.ApiClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PraiseModel extends BaseModel implements IPraiseModel{


    /**
     * Keyed by target uid, with true meaning liked. The success hooks of isPraised(uid, target)
     * and praise write it on the main thread, and isPraised(uid) reads it.
     */
    private final LongSparseArray<Boolean> praiseCache = new LongSparseArray<>();
    private Api api;

    public static PraiseModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Sends an attention-room-owner tip into the current chat room. The Disposables from both
     * subscribe calls are dropped, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private void sendAttentionRoomTipMsg(long targetUid) {
        // Returns early unless the target owns the current room, and also when the logged-in user
        // is a super admin, so those likes send no tip.
        if (!AvRoomDataManager.get().isRoomOwner(targetUid)) {
            return;
        }
        if (SuperAdminUtil.isSuperAdmin()) {
            return;
        }

        UserModel.get().getUserInfo(targetUid)
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Room info and the cached user are read when the user lookup returns, not
                        // when the like succeeded, so leaving the room in between drops the tip.
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo != null && userInfo != null) {
                            // The cached login user is null-checked here, like
                            // setFollowRoomSuccessRoomTip.
                            UserInfo myUserInfo = UserModel.get().getCacheLoginUserInfo();
                            if (myUserInfo == null)
                                return;
                            // The tip carries the liker's uid and nick as sender and the room
                            // owner's uid and nick as target.
                            RoomTipAttachment attachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER);
                            attachment.setUid(myUserInfo.getUid());
                            attachment.setNick(myUserInfo.getNick());
                            attachment.setTargetUid(targetUid);
                            attachment.setTargetNick(userInfo.getNick());
                            ChatRoomMessage message =
                                    ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);

                            // Once the send succeeds, the returned message is added to the local
                            // message list at once. A null result is skipped.
                            IMNetEaseManager.get().sendChatRoomMessage(message, true)
                                    .subscribe(new Consumer<ChatRoomMessage>() {
                                        @Override
                                        public void accept(ChatRoomMessage chatRoomMessage) throws Exception {
                                            if (chatRoomMessage == null)
                                                return;
                                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                        }
                                    });
                        }
                    }
                });
    }

    interface Api {

        /**
         * All four endpoints take their parameters in the query string, and the leading slashes
         * resolve the paths against the host root.
         */
        @POST("/fans/fdelete")
        Single<ServiceResult<String>> deleteLike(@Query("ticket") String ticket,
                                            @Query("uid") String uid,
                                            @Query("likedUid") String likedUid);

        @POST("/fans/following")
        Single<ServiceResult<String>> getAllFans(@Query("uid") String uid,
                                            @Query("pageSize") String pageSize,
                                            @Query("pageNo") String pageNo);

        /**
         * 判断用户是否有被我点赞
         */
        @GET("/fans/islike")
        Single<BooleanResult> isLike(@Query("uid") String uid,
                                @Query("isLikeUid") String isLikeUid);

        /**
         * 点赞
         *
         * @param uid    自己的uid
         * @param type   点赞/取消点赞  type=1表示点赞，type=2表示取消点赞
         */
        @POST("/fans/like")
        Single<ServiceResult<String>> praise(@Query("ticket") String ticket,
                                        @Query("uid") String uid,
                                        @Query("type") String type,
                                        @Query("likedUid") String likedUid);
    }

    private PraiseModel() {
        this.api = ApiClient.create(Api.class);
    }


    @Override
    public Single<String> deleteLike(long likedUid) {
        // Maps success to the fixed text "成功" ("success") and failure to a Throwable carrying the
        // server message. Unlike praise, it neither updates the cache nor posts an event.
        return api.deleteLike(
                AuthModel.get().getTicket(),
                String.valueOf(AuthModel.get().getCurrentUid()),
                likedUid + "")
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @Override
    public Single<String> getAllFans(long uid, int page, int pageSize) {

        // Sends the logged-in uid, with pageSize before the page number to match the Api's
        // parameter order. The reply passes through RxHelper.handleBeanData.
        return api.getAllFans(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageSize), String.valueOf(page))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> isPraised(long uid, long isLikeUid) {

        // The success hook sits after observeOn, so posting IsLikedEvent and caching the answer
        // run on the main thread, and only once a caller subscribes.
        return api.isLike(String.valueOf(uid), String.valueOf(isLikeUid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLike) throws Exception {
                        EventBus.getDefault().post(new IsLikedEvent(isLike, isLikeUid));
                        // Cached under the target only, so a later isPraised(isLikeUid) returns
                        // this answer whichever uid was asked about.
                        praiseCache.put(isLikeUid, isLike);
                    }
                });
    }

    @Override
    public Single<String> praise(long likedUid, boolean isPraise) {
        //type	string		点赞/取消点赞	type=1表示点赞，type=2表示取消点赞
        return api.praise(AuthModel.get().getTicket(),
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(isPraise ? 1 : 2),
                likedUid + "")
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just(isPraise ? "点赞成功" : "取消点赞成功");
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        // A tip is only attempted for a like whose target owns the current room.
                        // With room uid 42 and likedUid 42 it is sent when isPraise is true, and
                        // skipped when isPraise is false.
                        if (roomInfo != null && roomInfo.getUid() == likedUid && isPraise) {
                            sendAttentionRoomTipMsg(likedUid);
                        }
                        // The cache takes the new state for both likes and unlikes, so
                        // isPraised(likedUid) reflects this call at once.
                        praiseCache.put(likedUid, isPraise);
                        // The profile refresh is subscribed and then left alone, and its outcome
                        // does not affect the returned Single.
                        UserModel.get()
                                .updateCurrentUserInfo()
                                .subscribe();
                        // Posted after the cache update, so listeners that call
                        // isPraised(likedUid) already see the new state.
                        EventBus.getDefault().post(new PraiseEvent(isPraise, likedUid));
                    }
                })
                .doOnError(e -> EventBus.getDefault().post(new PraiseEvent(likedUid, e.getMessage())))
                ;
    }


    /**
     * The JVM initialises this holder on the first get() call, creating the single instance and
     * its Retrofit proxy.
     */
    private static final class Helper {
        public static final PraiseModel INSTANCE = new PraiseModel();
    }

    @SuppressLint("CheckResult")
    public void setFollowRoomSuccessRoomTip(long targetUid) {

        if (!AvRoomDataManager.get().isFirstFollow) {
            return;
        }
        AvRoomDataManager.get().isFirstFollow = false;

        UserModel.get().getUserInfo(targetUid)
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo != null && userInfo != null) {
                            UserInfo myUserInfo = UserModel.get().getCacheLoginUserInfo();
                            if (myUserInfo == null)
                                return;

                            // Same message shape as sendAttentionRoomTipMsg, but the attachment is
                            // built from the two literal constructor values below instead of named
                            // constants.
                            RoomTipAttachment attachment = new RoomTipAttachment(
                                    59, 591
                            );
                            attachment.setUid(myUserInfo.getUid());
                            attachment.setNick(myUserInfo.getNick());
                            attachment.setTargetUid(targetUid);
                            attachment.setTargetNick(userInfo.getNick());
                            ChatRoomMessage message =
                                    ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);
                            IMNetEaseManager.get().sendChatRoomMessage(message, true)
                                    .subscribe(new Consumer<ChatRoomMessage>() {
                                        @Override
                                        public void accept(ChatRoomMessage chatRoomMessage) throws Exception {
                                            if (chatRoomMessage == null)
                                                return;
                                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                        }
                                    });
                        }
                    }
                });

    }


    @Override
    public boolean isPraised(long uid) {
        // LongSparseArray.get with a default returns false for a uid never cached, so an
        // unresolved target reads as not liked.
        return praiseCache.get(uid, false);
    }
}
