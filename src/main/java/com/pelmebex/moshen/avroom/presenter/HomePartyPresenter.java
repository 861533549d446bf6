/*
 * Handles party room actions: mic moves, leave-mode tracking, the dragon-ball face game, dating
 * actions and banners. State is shared through the AvRoomDataManager singleton (mCurrentRoomInfo,
 * haveStartDragon, dragons), which ties the methods together. loadDragonBar parses the results
 * into dragons and sets haveStartDragon. changeUpMicroPhone checks that flag before moving a user
 * up. The settle and end messages resend the stored dragons. Every dragon message is built by
 * createFaceMessage and sent as a chat room custom message. The send callbacks then publish a
 * RoomEvent on the chat room event observable and, for most subtypes, add the message to the local
 * list.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.bean.DragonBarInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.dragonball.DragonBallModel;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.room.view.RoomListView;
import com.pelmebex.moshen.utils.UserUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class HomePartyPresenter extends BaseRoomPresenter<RoomListView> {

    /**
     * Last leave-mode state seen. checkLeaveModeOnEnter sets it and checkLeaveMode updates it, so
     * each on or off change is handled once.
     */
    private boolean wasLeaveMode = false;

    /**
     * Does nothing without a current room. Moving up is sent to the view's onJoinResult while a
     * dragon round is running. It is sent to onQuitResult when gift values are shown and the owner
     * is on mic. Otherwise the move goes through.
     */
    @Override
    public void changeUpMicroPhone(int micPosition, String account, boolean isDown, boolean fromUser) {
        //防空
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (!isDown) {
            //如果是上麦
            if (AvRoomDataManager.get().haveStartDragon) {
                if (getMvpView() != null) {
                    getMvpView().onJoinResult(micPosition, account, isDown, roomInfo);
                }
            } else if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()) {
                if (getMvpView() != null) {
                    getMvpView().onQuitResult(micPosition, account, isDown, roomInfo);
                }
            } else {
                doUpMicroPhone(micPosition, account, isDown, roomInfo, fromUser);
            }
        } else {
            //如果是下麦
            AvRoomDataManager.get().haveStartDragon = false;
            doUpMicroPhone(micPosition, account, isDown, roomInfo, fromUser);
        }
    }

    /**
     * Skips every check in changeUpMicroPhone and passes fromUser as false.
     */
    public void onMicChanged(int micPosition, String account, boolean isDown, RoomInfo roomInfo) {
        doUpMicroPhone(micPosition, account, isDown, roomInfo, false);
    }


    /**
     * 留人模式变化时记录状态，留人模式关闭后处理留人麦位下麦
     */
    public void checkLeaveMode() {
        // Repeated calls with an unchanged leave-mode state return here. Only a change gets past
        // this point.
        if (wasLeaveMode == AvRoomDataManager.get().isLeaveMode()) {
            return;
        }
        wasLeaveMode = AvRoomDataManager.get().isLeaveMode();

        // Only a change from on to off, with gift values shown, triggers handleDownMic, using
        // position -1 and the room owner's uid.
        if (!wasLeaveMode && AvRoomDataManager.get().isShowGiftValue()) {
            GiftValueMrg.get().handleDownMic(-1, String.valueOf(AvRoomDataManager.get().getRoomUid()));
        }

    }

    /**
     * Sends the stored dragons with the CANCEL subtype. The two-argument subscribe callback runs
     * on both success and failure, and in both cases publishes DRAGON_BAR_CANCEL and adds the
     * message.
     */
    public void sendDragonSettled() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ChatRoomMessage chatRoomMessage = createFaceMessage(roomInfo, AvRoomDataManager.get().dragons, CustomAttachment.CUSTOM_MSG_DRAGON_BAR_CANCEL);
        IMNetEaseManager.get()
                .sendChatRoomMessage(chatRoomMessage, false)
                .subscribe((roomMessage, throwable) -> {
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.DRAGON_BAR_CANCEL)
                            .setChatRoomMessage(roomMessage));

                    IMNetEaseManager.get().addMessages(roomMessage);
                });
    }

    /**
     * Errors are shown as a toast. On success the END message is sent before haveStartDragon is
     * cleared. The hooks only run once the caller subscribes to the returned Single.
     */
    public Single<String> clearDragonBarRequest() {
        return DragonBallModel.get()
                .clearDragonBar()
                .compose(bindToLifecycle())
                .doOnError(throwable -> ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage()))
                .doOnSuccess(s -> onDragonCleared(s));
    }

    private void onDragonCleared(String s) throws Exception {
        sendDragonStartMessage();
        AvRoomDataManager.get().haveStartDragon = false;
    }

    /**
     * Acts only when the room is in leave mode and micPosition matches the mic held by the room
     * owner's uid. The caller must also be a manager or the current user named by account. After a
     * successful close with gift values shown, the current user is asked to leave mic at position
     * -1. Errors are ignored.
     */
    public void closeLeaveMode(int micPosition, String account) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        int currentMicPosition = AvRoomDataManager.get().getMicPosition(AvRoomDataManager.get().getRoomUid());

        if (roomInfo != null &&
                roomInfo.isLeaveMode() &&
                micPosition == currentMicPosition &&
                (AvRoomDataManager.get().isManager() || String.valueOf(AuthModel.get().getCurrentUid()).equals(account))) {
            // When account is null, as from checkLeaveModeOnEnter, only the manager check can
            // pass.
            new RoomSettingModel().leaveModeClose(roomInfo.getUid())
                    .subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (AvRoomDataManager.get().isShowGiftValue()) {
                                GiftValueMrg.get().requestDownMic(-1, String.valueOf(AuthModel.get().getCurrentUid()));
                            }
                        }

                        @Override
                        public void onErrorMsg(String errorMsg) {
                        }
                    });
        }
    }


    public void sendDatingNext() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Asks the server to move the current room's dating to the next step. Failures are shown
        // as a toast.
        homePartyModel.datingNext(roomInfo.getUid())
                .compose(bindToLifecycle())
                .doOnError(throwable -> ToastUtils.show(throwable.getMessage()))
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public void selectDating(long uid) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Picks uid for the current user in the current room and shows a toast for either outcome.
        homePartyModel.datingSelect(uid, UserUtils.getCurrentUid(), roomInfo.getUid())
                .compose(bindToLifecycle())
                .subscribe(s -> ToastUtils.show("选择成功"), throwable -> ToastUtils.show(throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void requestBanners() {
        // The banner list is passed to the view unchanged, with no local entries added.
        homePartyModel.getRoomBanner()
                .compose(bindToLifecycle())
                .subscribe(bannerInfoList -> onBannersLoaded(bannerInfoList));
    }

    private void onBannersLoaded(List<BannerInfo> bannerInfoList) throws Exception {
        getMvpView().showBanners(bannerInfoList);
    }

    /**
     * On success the result is sent through sendDragonResult, with isIsGen as the close flag.
     * haveStartDragon is then set, which makes changeUpMicroPhone send up-mic requests to
     * onJoinResult.
     */
    public Single<DragonBarInfo> loadDragonBar(FaceInfo faceInfo) {
        return DragonBallModel.get()
                .getDragonBar()
                .compose(bindToLifecycle())
                .doOnError(throwable -> ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage()))
                .doOnSuccess(dragonBarInfo -> onDragonBarLoaded(faceInfo, dragonBarInfo));
    }

    private void onDragonBarLoaded(FaceInfo faceInfo, DragonBarInfo dragonBarInfo) throws Exception {
        sendDragonResult(faceInfo, dragonBarInfo.getValue(), dragonBarInfo.isIsGen());
        AvRoomDataManager.get().haveStartDragon = true;
    }

    /**
     * Sets the leave-mode baseline on room entry, so checkLeaveMode does not react to a state that
     * was already on. Only non-CP, non-KTV rooms continue. There, a manager with the boss mic
     * occupied tries closeLeaveMode with a null account.
     */
    public void checkLeaveModeOnEnter() {
        wasLeaveMode = AvRoomDataManager.get().isLeaveMode();

        if (!AvRoomDataManager.get().isCpRoom() && !AvRoomDataManager.get().isOpenKTV()) {
            //只有普通的::留人模式::也进行判断下麦
            RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(AvRoomDataManager.POSITION_BOSS_MIC);

            //房主关掉留人模式，留人模式的人下麦
            if (AvRoomDataManager.get().isManager()
                    && mRoomQueueInfo != null
                    && mRoomQueueInfo.mChatRoomMember != null) {
                closeLeaveMode(AvRoomDataManager.POSITION_BOSS_MIC, null);
            }
        }
    }

    /**
     * Sends the stored dragons with the END subtype and publishes DRAGON_BAR_END, whatever the
     * send outcome.
     */
    public void sendDragonStartMessage() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ChatRoomMessage chatRoomMessage = createFaceMessage(roomInfo, AvRoomDataManager.get().dragons, CustomAttachment.CUSTOM_MSG_DRAGON_BAR_END);
        IMNetEaseManager.get()
                .sendChatRoomMessage(chatRoomMessage, false)
                .subscribe((roomMessage, throwable) -> {
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.DRAGON_BAR_END)
                            .setChatRoomMessage(roomMessage));

                    IMNetEaseManager.get().addMessages(roomMessage);
                });
    }

    /**
     * Both branches parse result into new dragons, which also stores them. close true sends the
     * START subtype and only publishes the self-start event. close false sends RUNAWAY, publishes
     * the event and adds the message to the local list.
     */
    public void sendDragonResult(FaceInfo faceInfo, String result, boolean close) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (close) {
            ChatRoomMessage chatRoomMessage = createFaceMessage(roomInfo, parseDragonResults(faceInfo, result), CustomAttachment.CUSTOM_MSG_DRAGON_BAR_START);
            IMNetEaseManager.get()
                    .sendChatRoomMessage(chatRoomMessage, false)
                    .subscribe((roomMessage, throwable) -> onFaceSendError(roomMessage, throwable));
        } else {
            ChatRoomMessage chatRoomMessage = createFaceMessage(roomInfo, parseDragonResults(faceInfo, result), CustomAttachment.CUSTOM_MSG_DRAGON_BAR_RUNAWAY);
            IMNetEaseManager.get()
                    .sendChatRoomMessage(chatRoomMessage, false)
                    .subscribe((roomMessage, throwable) -> onFaceSendFailed(roomMessage, throwable));
        }
    }

    /**
     * Like the handler below, it ignores throwable and relies on notifyFaceReceived's null check.
     */
    private void onFaceSendError(ChatRoomMessage roomMessage, Throwable throwable) throws Exception {
        notifyFaceReceived(roomMessage);
    }

    private void onFaceSendFailed(ChatRoomMessage roomMessage, Throwable throwable) throws Exception {
        notifyFaceReceived(roomMessage);

        IMNetEaseManager.get().addMessages(roomMessage);
    }

    /**
     * Publishes DRAGON_BAR_SELF_START only for a non-null custom message whose first type is
     * DRAGON_BAR and which carries at least one receive info. Messages from createFaceMessage
     * always carry exactly one. The FaceAttachment cast depends on that first type.
     */
    private void notifyFaceReceived(ChatRoomMessage message) {
        if (message != null && message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_DRAGON_BAR) {
                List<FaceReceiveInfo> infos = ((FaceAttachment) attachment).getFaceReceiveInfos();

                if (infos != null && infos.size() > 0) {
                    IMNetEaseManager.get()
                            .getChatRoomEventObservable()
                            .onNext(new RoomEvent().setEvent(RoomEvent.DRAGON_BAR_SELF_START)
                                    .setChatRoomMessage(message));
                }
            }
        }
    }

    /**
     * Strips the brackets, splits on comma plus space and offsets each value by the face's
     * resultIndexStart. For example, "[1, 3, 5]" with start 10 gives [11, 13, 15]. Input without
     * the space, such as "[1,3]", or an empty "[]" makes Integer.valueOf throw
     * NumberFormatException. The list is also stored as the room's dragons.
     */
    private List<Integer> parseDragonResults(FaceInfo faceInfo, String result) {
        List<Integer> rst = new ArrayList<>();
        String[] results = result.replace("[", "")
                .replace("]", "")
                .split(", ");

        for (String str : results) {
            rst.add(Integer.valueOf(Integer.valueOf(str) + faceInfo.getResultIndexStart()));
        }
        AvRoomDataManager.get().dragons = rst;
        return rst;
    }

    @NonNull
    private ChatRoomMessage createFaceMessage(RoomInfo roomInfo, List<Integer> faces, int type) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();

        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setNick(userInfo.getNick());
        faceReceiveInfo.setFaceId(40);
        faceReceiveInfo.setUid(userInfo.getUid());
        faceReceiveInfo.setResultIndexes(faces);
        faceReceiveInfos.add(faceReceiveInfo);

        FaceAttachment faceAttachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_DRAGON_BAR, type);
        faceAttachment.setUid(userInfo.getUid());
        faceAttachment.setFaceReceiveInfos(faceReceiveInfos);
        //创建聊天室消息
        return ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), faceAttachment);
    }
}
