/*
 * Handles a voice room's seat ("mic") actions for the room view: locking, unlocking, opening,
 * closing, joining and leaving seats, inviting and praising members, sending room text and screen
 * notices, loading the contribution ranking and recovering after a reconnect. Many actions first
 * read the current room from AvRoomDataManager and return early when it is null. They then hand
 * the request to HomePartyModel, AvRoomModel, PraiseModel or IMNetEaseManager, and report the
 * outcome by logging or by calling back into a view that may already be detached. Two boolean
 * flags gate lock and unlock requests. After a reconnect, loadMicQueue rebuilds the seat map and
 * can put the user back on the seat held before through changeUpMicroPhone.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.helper.AtProxy;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RequestUpmicAttachment;
import com.pelmebex.core.im.custom.bean.RoomInfoAttachment;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.BaseEngine;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.exception.AntiSpamHitException;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.HomePartyModel;
import com.pelmebex.core.room.model.RoomContributeListModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.RoomContributeView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 负责:
 * 房间基本的加载，展示
 */
public class BaseRoomPresenter<V extends RoomContributeView> extends BaseMvpPresenter<V> {

    /**
     * Shared parser that onReconnectQueue uses to turn each seat's JSON object into a
     * MicMemberInfo.
     */
    public final Gson gson = new Gson();

    /**
     * True while no lock request is running. lockMicroPhone clears it, and its success or failure
     * handler sets it back, so repeated taps during a request are ignored.
     */
    private boolean lockPending = true;

    /**
     * The same one-at-a-time gate, used by unlockMicroPhone and its two result handlers.
     */
    private boolean unlockPending = true;

    public final HomePartyModel homePartyModel;

    public final AvRoomModel avRoomModel;

    public final SuperAdminModel superAdminModel;

    public BaseRoomPresenter() {
        homePartyModel = new HomePartyModel();
        avRoomModel = AvRoomModel.get();
        superAdminModel = new SuperAdminModel();
    }

    @SuppressLint("CheckResult")
    public void loadSingleRoomRanking() {
        // Single-anchor rooms ask for the week's ranking and other rooms for the day's; only page
        // 1 is requested.
        String time = AvRoomDataManager.get().isSingleRoom() ? "week" : "day";
        // The request is tied to the presenter's lifecycle. After handleBeanData the stream
        // carries RoomContributeDataInfo, which showRankings passes to the view.
        RoomContributeListModel.get().getSingleRoomRanking(1, time)
                .compose(bindToLifecycle())
                .compose(RxHelper.handleBeanData())
                .subscribe(this::showRankings);
    }

    private void showRankings(RoomContributeDataInfo it) throws Exception {
        if (getMvpView() == null) return;
        getMvpView().showContributors(it.getRankings());
    }

    public void lockMicroPhone(int micPosition) {
        // Returns at once while an earlier lock request has not finished.
        if (!lockPending) return;
        lockPending = false;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // The seat request is keyed by the room owner's uid, not the current user's, and sent with
        // the current login ticket.
        String uid = String.valueOf(roomInfo.getUid());
        homePartyModel.lockMicroPhone(micPosition, uid, AuthModel.get().getTicket())
                .doOnSuccess(it -> onLockMicSuccess(uid, it))
                .doOnError(it -> onLockMicFail(uid, it))
                .subscribe();
    }

    /**
     * Re-opens the lock gate so the next lockMicroPhone call can proceed.
     */
    private void onLockMicFail(String uid, Throwable it) throws Exception {
        Logger.e("用户%1$s锁坑失败: %2$s", String.valueOf(uid), RxHelper.getNotEmptyError(it));
        lockPending = true;
    }

    /**
     * Re-opens the lock gate after a successful lock; the server's reply string is only logged.
     */
    private void onLockMicSuccess(String uid, String it) throws Exception {
        Logger.e("用户%1$s锁坑成功: %2$s", String.valueOf(uid), it);
        lockPending = true;
    }

    /**
     * Handles a tap on a seat. There is no action without a current room, and only a toast while
     * the user is in a game. Owners, admins and super admins go on to refreshMicMember. Everyone
     * else ends in a toast, an up-mic request to the anchor, or the view's user status display.
     */
    @SuppressLint("CheckResult")
    public void onMicPositionClicked(int position, MicMemberInfo mChatRoomMember) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().isSelfGamePlaying()) {
            ToastUtils.show("游戏中不可以换麦!");
            return;
        }
        if (UserModel.get().getCacheLoginUserInfo()!=null) {
            // The cached login user's game status is reset to 0 before any permission check, so it
            // happens even when the tap only ends in a toast.
            UserModel.get().getCacheLoginUserInfo().setGameStatus(0);
        }
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Ordinary users take this branch, and it always returns at its end.
        if (!AvRoomDataManager.get().isRoomOwner(uid) &&
                !AvRoomDataManager.get().isRoomAdmin(uid) &&
                !SuperAdminUtil.isSuperAdmin()) {
            if (AvRoomDataManager.get().isSingleRoom()) {
                if (AvRoomDataManager.get().isOwnerOnMic()) {
                    ToastUtils.show("你已经在麦上啦");
                } else {
                    ToastUtils.show("让主播抱你上麦进行更多互动吧~");
                    // The toast shows at once. The request to the anchor is sent only after the
                    // current user's info arrives, as a chat-room message carrying that info.
                    UserModel.get().getCurrentUserInfo().subscribe(user-> sendUpMicRequest(user), Throwable::printStackTrace);
                }
            } else {
                RoomQueueInfo roomQueueMemberInfoByPosition = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
                // A missing seat counts as unlocked. On a locked seat a toast appears only in
                // queue mode; outside queue mode the tap does nothing.
                if (roomQueueMemberInfoByPosition != null && roomQueueMemberInfoByPosition.mRoomMicInfo.isMicLock()) {
                    // 麦位已锁
                    if (AvRoomDataManager.get().isQueuingMicro()) {
                        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
                            ToastUtils.show("你已经在麦上啦");
                        } else {
                            ToastUtils.show("要排麦才可以上麦哦~");
                        }
                    }
                } else if (AvRoomDataManager.get().isQueuingMicro() && AvRoomDataManager.get().myIsInQueue) {
                    ToastUtils.show("取消报名才可以上麦哦！");
                } else {
                    // Reached when the seat is not locked and the user is not enrolled in the
                    // queue; the view gets the position and the user's uid with false.
                    getMvpView().showUserStatus(position, uid, false);
                }
            }
            return;
        } else {
            // An owner whose room is in leave mode must switch it off first, except in
            // single-anchor rooms, where this check is skipped.
            if (AvRoomDataManager.get().isRoomOwner(uid) &&
                    currentRoomInfo.isLeaveMode() && !AvRoomDataManager.get().isSingleRoom()) {
                ToastUtils.show("请先关闭离开模式");
                return;
            }
            // The uid string came from String.valueOf on a long, so parsing it back cannot fail.
            refreshMicMember(position, Long.parseLong(uid));
        }
    }

    /**
     * Passes the seat's mic info, its position and the acting user's uid to the view; an unknown
     * position or a detached view leaves nothing to do.
     */
    private void refreshMicMember(int position, long uid) {
        RoomQueueInfo roomQueueMemberInfoByPosition = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueMemberInfoByPosition == null) {
            return;
        }
        if (getMvpView() != null) {
            getMvpView().updateMicInfo(roomQueueMemberInfoByPosition.mRoomMicInfo, position, uid);
        }
    }

    private void sendUpMicRequest(UserInfo userInfo) {
        RequestUpmicAttachment requestUpmicAttachment = new RequestUpmicAttachment(0);
        requestUpmicAttachment.setUserInfo(userInfo);
        // The custom message is addressed to the chat room whose id is the current room id written
        // as a string.
        ChatRoomMessage mChatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), requestUpmicAttachment);
        IMNetEaseManager.get().sendChatRoomMessage(mChatRoomMessage, false).subscribe();
    }

    /**
     * Asks HomePartyModel to open the seat at micPosition, keyed by the room owner's uid; the
     * result is only logged.
     */
    public void openMicroPhone(int micPosition) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        homePartyModel.openMicroPhone(micPosition, roomInfo.getUid())
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String result, String error) {
                        // DontWarnObserver's own handling runs first; a non-null error string then
                        // marks failure, otherwise result holds the server reply.
                        super.accept(result, error);
                        if (error != null) {
                            Logger.e("用户%1$s开麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
                        } else {
                            Logger.e("用户%1$s开麦成功: %2$s", String.valueOf(roomInfo.getUid()), result);
                        }
                    }
                });
    }

    /**
     * Passes operateType unchanged to the super-admin model; the outcome is not observed.
     */
    public void operateRoom(int operateType) {
        superAdminModel.roomOperate(operateType).subscribe();
    }

    /**
     * 发送房间文字信息
     */
    @SuppressLint("CheckResult")
    public void sendTextMessage(final String msgInfo, @Nullable AtProxy atProxy) {
        // Nothing is sent without a current room, or when msgInfo is null or empty, since
        // TextUtils.isEmpty covers both.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(msgInfo)) {
            // atProxy may be null and is passed through unchanged to sendTextMsg.
            IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), msgInfo, atProxy)
                    .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                        @Override
                        public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                            if (throwable != null) {
                                // Anti-spam rejections go to the Android log under the tag
                                // sendTextMsg, and other failures go to Logger; neither kind
                                // reaches the view.
                                if (throwable instanceof AntiSpamHitException) {
                                    Log.e("sendTextMsg", throwable.getMessage());
                                } else {
                                    Logger.e("发送房间信息失败:" + throwable.getMessage());
                                }
                            } else {
                                getMvpView().showError(msgInfo);
                                // On success the sent message is handed to addMessagesImmediately,
                                // so it is added without waiting for anything further.
                                IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                Logger.e("发送房间信息成功:" + chatRoomMessage.getUuid());
                            }
                        }
                    });
        }
    }

    public void unlockMicroPhone(int micPosition) {
        // Returns at once while an earlier unlock request has not finished.
        if (!unlockPending) return;
        unlockPending = false;
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        if (info == null) return;
        final String uid = String.valueOf(info.getUid());
        // The request goes out only if the user is a room admin or isRoomOwner holds for the room
        // owner's uid.
        if (AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isRoomOwner(uid)) {
            homePartyModel.unLockMicroPhone(micPosition, uid, AuthModel.get().getTicket())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String it) throws Exception {
                            Logger.e("用户%1$s解麦成功: %2$s", String.valueOf(uid), it);
                            // Success re-opens the unlock gate.
                            unlockPending = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable it) throws Exception {
                            Logger.e("用户%1$s解麦失败: %2$s", String.valueOf(uid), it.getMessage());
                            // Failure also re-opens the gate, so a later unlock can be tried.
                            unlockPending = true;
                        }
                    });
        }
    }

    /**
     * Ordinary join path: neither marked as a reconnect nor necessarily an invite, so GiftValueMrg
     * is told through requestUpMic.
     */
    public void upMicroPhone(int micPosition, String account, boolean isInvite) {
        changeUpMicroPhone(micPosition, account, isInvite, false);
    }

    /**
     * Sends the join request with the room id as a string. On success a normal join calls
     * GiftValueMrg.requestUpMic for the seat and user, and a reconnect calls handleReconnect(true)
     * instead.
     */
    public void doUpMicroPhone(final int micPosition, final String userId, boolean isInvite, RoomInfo roomInfo, final boolean reconnect) {
        homePartyModel.upMicroPhone(micPosition, userId, String.valueOf(roomInfo.getRoomId()), isInvite, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.e("用户%1$s上麦成功：%2$s", userId, result);
                if (!reconnect) {
                    GiftValueMrg.get().requestUpMic(micPosition, userId);
                } else {
                    GiftValueMrg.get().handleReconnect(true);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Error code 110 makes the view show the room as closed when a view is attached;
                // every failure is logged.
                if (errorCode == 110 && BaseRoomPresenter.this.getMvpView() != null) {
                    BaseRoomPresenter.this.getMvpView().onRoomClosed();
                }
                Logger.e("用户%1$s上麦失败：%2$s----", userId, errorMsg);
            }
        });
    }

    /**
     * Both branches make the same doUpMicroPhone call; an invite only adds the reset of
     * haveStartDragon first.
     */
    public void changeUpMicroPhone(final int micPosition, final String userId, boolean isInvite, boolean isReconnect) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        if (!isInvite) {
            doUpMicroPhone(micPosition, userId, isInvite, roomInfo, isReconnect);
        } else {
            AvRoomDataManager.get().haveStartDragon = false;
            doUpMicroPhone(micPosition, userId, isInvite, roomInfo, isReconnect);
        }
    }

    /**
     * 发送关闭公屏的通知
     *
     * @param isOpen true 代表关闭公屏消息  false 代表开启公屏消息
     */
    public void sendCloseScreenNotice(boolean isOpen) {
        String content = "";
        // Closing first passes the message from getFirstMessageContent to addCloseScreenMessages.
        // The notice text then depends on whether closeScreenBySAdmin reports a closure by a super
        // admin.
        if (isOpen) {
            ChatRoomMessage mChatRoomMessage = IMNetEaseManager.get().getFirstMessageContent();
            IMNetEaseManager.get().addCloseScreenMessages(mChatRoomMessage);
            content = AvRoomDataManager.get().closeScreenBySAdmin() ? "系统检测涉嫌违规，予以关闭公屏消息警告" : "管理员已关闭聊天公屏";
        } else {
            content = "管理员已开启聊天公屏";
        }

        // The notice is built locally as a room-info-update custom message and given only to
        // addCloseScreenMessages; it is not sent through sendChatRoomMessage.
        RoomInfoAttachment attachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN);
        ChatRoomMessage mChatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        mChatRoomMessage.setContent(content);
        IMNetEaseManager.get().addCloseScreenMessages(mChatRoomMessage);
    }

    /**
     * 进入房间上传信息
     */
    public void enterRoomRecord() {
        // Reports the current user as entering the room whose owner uid is given, with 0 and an
        // empty string as the remaining arguments. The result is delayed one second and then
        // discarded.
        RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mRoomInfo == null) return;
        long currentUid = AuthModel.get().getCurrentUid();
        avRoomModel.userRoomIn(String.valueOf(currentUid), mRoomInfo.getUid(), 0, "")
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 重连获取麦上成员信息列表
     */
    @SuppressLint("CheckResult")
    public void loadMicQueue(RoomQueueInfo roomQueueInfo) {
        // roomQueueInfo is the seat state held before the disconnect. It is kept until the fresh
        // queue arrives and then compared in onReconnectQueue.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // The one-second delay and the main-thread hop mean onReconnectQueue updates the seat map
        // and the view on the main thread.
        homePartyModel.queryRoomMicInfo(String.valueOf(roomInfo.getRoomId()))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onReconnectQueue(roomQueueInfo, it),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                Logger.e("断网重连获取队列信息失败....");
                            }
                        });
    }

    /**
     * Each entry's key is a seat position as a decimal string, and its value is that seat's member
     * as JSON.
     */
    private void onReconnectQueue(RoomQueueInfo roomQueueInfo, List<Entry<String, String>> value) throws Exception {

        if (!CollectionUtils.isEmpty(value)) {   // 更新所有的麦上成员信息
            JsonParser jsonParser = new JsonParser();
            for (Entry<String, String> valueEntry : value) {
                // Only positions already present in mMicQueueMemberMap are updated. A key such as
                // "2" replaces seat 2's member and re-adds it under "2"; unknown positions are
                // skipped.
                RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(valueEntry.key));
                if (mRoomQueueInfo != null) {
                    JsonObject jsonObject = jsonParser.parse(valueEntry.value).getAsJsonObject();
                    if (jsonObject != null) {
                        MicMemberInfo mMicMemberInfo = gson.fromJson(jsonObject, MicMemberInfo.class);
                        mRoomQueueInfo.mChatRoomMember = mMicMemberInfo;

                    }
                    AvRoomDataManager.get().addRoomQueueInfo(valueEntry.key, mRoomQueueInfo);
                }
            }
        } else {
            // A null or empty reply is taken to mean no seat has a member, so all mic members are
            // reset.
            AvRoomDataManager.get().resetMicMembers();
        }

        if (getMvpView() != null) {
            getMvpView().dismissDialog();
        }
        // 重连前所在的麦位空闲或仍是该用户时，重新上麦
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null && roomQueueInfo.mRoomMicInfo != null) {
            RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(roomQueueInfo.mRoomMicInfo.getPosition());
            String account = roomQueueInfo.mChatRoomMember.getAccount();
            // Example: the user "a" held seat 3. If seat 3 is now empty or still holds "a", they
            // rejoin; if "b" holds it, nothing happens.
            boolean needUpMic = (mRoomQueueInfo != null && (mRoomQueueInfo.mChatRoomMember == null
                    || java.util.Objects.equals(account, mRoomQueueInfo.mChatRoomMember.getAccount())));
            if (needUpMic) {
                // The member is cleared first, so the seat stays empty locally until the rejoin
                // succeeds. The rejoin counts as both an invite and a reconnect.
                mRoomQueueInfo.mChatRoomMember = null;
                changeUpMicroPhone(roomQueueInfo.mRoomMicInfo.getPosition(), account, true, true);
            }
        }

        // The cached queue state is dropped whether or not the user rejoined.
        IMNetEaseManager.get().mCacheRoomQueueInfo = null;
        Logger.e("断网重连获取队列信息成功...." + value);
    }

    /**
     * Three minutes after the call, checks whether the user has praised the room. If not, and a
     * view is attached, showEmpty is called. The second isPraised check runs in all cases, even
     * when the first chain ends early or in a single-anchor room: an early end leaves the stream
     * empty, the four-minute delay still applies to its completion, and single(false) then
     * supplies an item. That second check shows the rank dialog if the user still has not praised.
     * Both timers stop at presenter DESTROY.
     */
    @SuppressLint("CheckResult")
    public void startPraiseTimer(long roomUid) {
        // 180000毫秒后检查是否已赞赏
        Long timeLong = 180000l;
        Single.timer(timeLong, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(it -> PraiseModel.get().isPraised(AuthModel.get().getCurrentUid(), roomUid))
                .toObservable()
                .takeWhile(it -> shouldPromptPraise(it))
                .doOnNext(it -> showPraiseTip(it))
                .takeWhile(it -> !AvRoomDataManager.get().isSingleRoom())
                .delay(4, TimeUnit.MINUTES)
                .single(false)
                .flatMap(it -> PraiseModel.get().isPraised(AuthModel.get().getCurrentUid(), roomUid))
                .toObservable()
                .takeWhile(it -> canPromptPraise(it))
                .doOnNext(it -> promptPraise(it))
                .subscribe();

        // A separate one-shot timer: after five minutes, hideLoading is called if the user is not
        // a room fan and a view is attached.
        Observable.timer(5, TimeUnit.MINUTES)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .takeWhile(it -> shouldRefreshFans(it))
                .subscribe(it -> refreshFans(it));

    }

    /**
     * Passes on only when the first praise check is false and the view is attached.
     */
    private boolean shouldPromptPraise(Boolean praised) throws Exception {
        return !praised && getMvpView() != null;
    }

    /**
     * Runs only after shouldPromptPraise saw a view, so the view is not checked again here.
     */
    private void showPraiseTip(Boolean praised) throws Exception {
        getMvpView().showEmpty();
    }

    /**
     * The same test for the second praise check, guarding promptPraise.
     */
    private boolean canPromptPraise(Boolean praised) throws Exception {
        return !praised && getMvpView() != null;
    }

    /**
     * Reached only through canPromptPraise, which has already required an attached view.
     */
    private void promptPraise(Boolean praised) throws Exception {
        getMvpView().showRankDialog();
    }

    /**
     * The timer value is ignored; only the fan flag and the view matter.
     */
    private boolean shouldRefreshFans(Long it) throws Exception {
        return !AvRoomDataManager.get().isRoomFans && getMvpView() != null;
    }

    /**
     * Reached only after shouldRefreshFans confirmed an attached view.
     */
    private void refreshFans(Long it) throws Exception {
        getMvpView().hideLoading();
    }

    /**
     * Brings the audio engine in line with the queue: on a seat that is not muted the user
     * broadcasts, anywhere else the user only listens.
     */
    public void syncMicState() {
        // The seat is found by the current uid written as an account string. A user on no seat, or
        // on a seat with no mic info, becomes audience.
        RoomQueueInfo self = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
        boolean speaking = self != null && self.mRoomMicInfo != null && !self.mRoomMicInfo.isMicMute();
        AudioEngineManager.get().setRole(speaking ? BaseEngine.ROLE_BROADCASTER : BaseEngine.ROLE_AUDIENCE);
    }

    /**
     * Mirrors openMicroPhone: the request is keyed by the room owner's uid, and its outcome is
     * only logged.
     */
    public void closeMicroPhone(int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        long uid = roomInfo.getUid();
        homePartyModel.closeMicroPhone(micPosition, uid)
                .doOnSuccess(it -> Logger.e("用户%1$s闭麦成功: %2$s", String.valueOf(uid), it))
                .doOnError(it -> Logger.e("用户%1$s闭麦失败: %2$s", String.valueOf(uid), RxHelper.getNotEmptyError(it)))
                .subscribe();
    }

    /**
     * The request carries only the seat position. The current user's uid appears in the logs, and
     * when another user is removed (isSelf false) the view's showLoading is called on success.
     */
    public void downMicroPhone(final int micPosition, final boolean isSelf) {
        RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mRoomInfo == null) {
            return;
        }
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        homePartyModel.downMicroPhone(micPosition, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.e("用户%1$s下麦成功：%2$s", uid, result);
                if (!isSelf) {   // 踢用户下麦
                    if (BaseRoomPresenter.this.getMvpView() != null)
                        BaseRoomPresenter.this.getMvpView().showLoading();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.e("用户%1$s下麦失败：%2$s----", uid, errorMsg);
            }
        });
    }

    /**
     * Praises uid with true as the second argument. Success passes the seat position to the view,
     * failure shows the error message, and a detached view gets neither.
     */
    @SuppressLint("CheckResult")
    public void praiseMember(int mMicPosition, long uid) {
        PraiseModel.get().praise(uid, true).subscribe(new BiConsumer<String, Throwable>() {
            @Override
            public void accept(String s, Throwable throwable) throws Exception {
                if (getMvpView() == null) return;
                if (throwable == null) {
                    getMvpView().onMicPosition(mMicPosition);
                } else {
                    getMvpView().showMessage(throwable.getMessage());
                }
            }
        });
    }

    /**
     * A user already on a seat is skipped. A user for whom isOwner holds joins directly as an
     * invite without any message; anyone else gets an invite message, tied to presenter DESTROY,
     * whose outcome is only logged.
     */
    public void inviteMicroPhone(final BaseInfo baseInfo, final int micPosition) {
        final long uid = baseInfo.getUid();
        if (AvRoomDataManager.get().isOnMic(uid)) {
            return;
        }

        if (AvRoomDataManager.get().isOwner(uid)) {
            upMicroPhone(micPosition, String.valueOf(uid), true);
            return;
        }

        homePartyModel.inviteMicroPhone(baseInfo, micPosition)
                .compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
            @Override
            public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                if (throwable != null) {
                    Logger.e("邀请用户%d上麦失败!!!" + uid);
                } else {
                    Logger.e("邀请用户%d上麦成功!!!" + uid);
                }
            }
        });
    }
}
