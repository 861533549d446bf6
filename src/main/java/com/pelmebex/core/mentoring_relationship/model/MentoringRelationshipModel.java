/*
 * Wraps the mentoring server calls and related local state in one lazily created singleton that is
 * registered on EventBus from the moment it is built. Each public network method calls the
 * Retrofit Api interface and turns the ServiceResult into a Single that either emits the data or
 * fails, turning a few server codes into FailReasonException so callers can tell them apart.
 * Mentoring notifications arrive as MentoringRelationshipMissionEvent. Most become locally saved
 * P2P messages, and grab notices instead fill a list of apprentices whose countdowns drop once a
 * second. A separate three-minute countdown is started and stopped by events, and its remaining
 * time is kept in millisUntilFinished for polling. The update*State helpers add flags to a
 * message's local extension map.
 */
package com.pelmebex.core.mentoring_relationship.model;

import android.os.CountDownTimer;
import android.util.Log;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.exception.UnKnowException;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.exception.GiftOutOfDateException;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionFourAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionOneAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionThreeAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionTwoAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringGrabApprenticesAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionFourAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionOneAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionThreeAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionTwoAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMissionTipsAttachment;
import com.pelmebex.core.mentoring_relationship.bean.GrabApprenticesInfo;
import com.pelmebex.core.mentoring_relationship.bean.GrabApprenticesMissionInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringRankingDataInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringTipsInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.mentoring_relationship.bean.MissionVo;
import com.pelmebex.core.mentoring_relationship.bean.PickUpApprenticeInfo;
import com.pelmebex.core.mentoring_relationship.bean.SimpleGiftVo;
import com.pelmebex.core.mentoring_relationship.bean.SimpleUserVo;
import com.pelmebex.core.mentoring_relationship.event.GrabApprenticesDataEvent;
import com.pelmebex.core.mentoring_relationship.event.GrabApprenticesEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringCountingEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringCountingFinishEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringRelationshipMissionEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringStartCountingEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringStopCountingEvent;
import com.pelmebex.core.mentoring_relationship.event.MentoringSuccessEvent;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.event.AppEventBus;
import com.pelmebex.xchat_android_library.net.api.ApiCreator;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MentoringRelationshipModel extends BaseModel implements IMentoringRelationshipModel {

    /**
     * Keys written into an IMMessage local extension by the update*State methods below. Every key
     * except KEY_HAS_APPROVE is stored with the value true; KEY_HAS_APPROVE holds a uid.
     */
    public static final String KEY_HAS_THANKS = "key_has_thanks";
    public static final String KEY_HAS_HANDSEL_GIFT = "key_has_send_gift";
    public static final String KEY_HAS_INVITED = "key_has_invited";
    public static final String KEY_HAS_APPROVE = "key_has_approve";
    public static final String KEY_HAS_FOLLOWED = "key_has_followed";
    public static final String KEY_ROOM_INVITATION_EXPIRED = "key_room_invitation_expired";

    /**
     * SharedPreferences key under which setRecentApprenticeUid stores a uid as a string and
     * getRecentApprenticeUid reads it back.
     */
    public static final String SP_KEY_RECENT_APPRENTICE_UID = "sp_key_recent_apprentice_uid";

    /**
     * The three-minute countdown built in onReceiveStartTimerEvent. It is null whenever no
     * countdown is running, because stopping it also drops the reference.
     */
    private CountDownTimer timer;
    /**
     * Per-second timer that ages grabApprenticesInfoList. It is cancelled and replaced every time
     * a grab notice with apprentices arrives.
     */
    private CountDownTimer grabApprenticesTimer;
    /**
     * Remaining milliseconds of timer. It is -1 when stopped or never started, 0 once the
     * countdown has finished, and otherwise the value from the last tick. Volatile, so a read from
     * any thread sees the latest write made by the timer callbacks.
     */
    private volatile long millisUntilFinished = -1;
    // 不能抢徒弟的错误码
    public static final int CODE_LESS_THAN_FIVE_MINUTE = 90014;

    /**
     * Server code for an expired mission. inviteEnable, sayHi and sendInvitation surface it as a
     * FailReasonException that carries the code, rather than as a plain Throwable.
     */
    public static final int CODE_MISSION_ALREADY_EXPIRED = 90019;

    /**
     * Server code that buildMentoringRelationship surfaces as a FailReasonException, so callers
     * can react to it separately from other failures.
     */
    public static final int CODE_ALREADY_HAS_MASTER = 90020;

    public static final int APPRENTICE_SAY_HI_TO_MASTER = 2;

    public static final int MASTER_SAY_HI_TO_APPRENTICE = 1;

    /**
     * Values for the type argument of buildMentoringRelationship, sent unchanged as the type form
     * field.
     */
    public static final int TYPE_AGREE_BUILD_RELATIONSHIP = 1;

    public static final int TYPE_REJECT_BUILD_RELATIONSHIP = 2;

    /**
     * Apprentices offered by grab notices, each with its own countdown in seconds. Entries are
     * appended by onReceiveCustiomNotification and pruned by grabApprenticesTimer; both run on the
     * main thread, so the list is not shared across threads here.
     */
    private List<GrabApprenticesInfo> grabApprenticesInfoList = new ArrayList<GrabApprenticesInfo>();

    /**
     * Retrofit service created once in the constructor and used by every network method.
     */
    private Api api;

    @Override
    public Single<String> buildMentoringRelationship(long masterUid, long apprenticeUid, int type) {
        return api.buildMentoringRelationship(masterUid, apprenticeUid, type)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        if (result.getCode() == CODE_ALREADY_HAS_MASTER) {
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<PickUpApprenticeInfo> canPickUpApprentice() {
        String operUid = String.valueOf(AuthModel.get().getCurrentUid());
        return api.canPickUpApprentice(operUid)
                .flatMap((Function<ServiceResult<PickUpApprenticeInfo>, SingleSource<PickUpApprenticeInfo>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        PickUpApprenticeInfo data = result.getData();
                        if (data == null) {
                            return Single.error(new Throwable("data is null"));
                        }
                        return Single.just(data);
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Returns the live list rather than a copy, so readers see entries change and disappear as the
     * grab timer ticks.
     */
    public List<GrabApprenticesInfo> getGrabApprenticesInfoList() {
        return grabApprenticesInfoList;
    }

    @Override
    public Single<MentoringRankingDataInfo> getMentoringRankingData(int type, int page) {
        long uid = AuthModel.get().getCurrentUid();
        return api.getMentoringRankingData(uid, type, page, 3)
                .flatMap((Function<ServiceResult<MentoringRankingDataInfo>, SingleSource<MentoringRankingDataInfo>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    // The data is emitted as received; this method does not substitute anything
                    // for a missing payload.
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Lets a caller poll the three-minute countdown instead of listening for
     * MentoringCountingEvent. See millisUntilFinished for the meaning of -1 and 0.
     */
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    @Override
    public Single<List<MentoringUserInfo>> getMyMasterAndApprenticesList(int page) {
        long uid = AuthModel.get().getCurrentUid();
        return api.getMyMasterAndApprenticesList(uid, page, 20)
                .flatMap((Function<ServiceResult<List<MentoringUserInfo>>, SingleSource<List<MentoringUserInfo>>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Reads the stored uid with "" as the default. String.valueOf turns whatever is stored into a
     * string, so the result is "" when nothing has been saved.
     */
    public String getRecentApprenticeUid() {
        return String.valueOf(SharedPreferenceUtils.get(SP_KEY_RECENT_APPRENTICE_UID, ""));
    }

    @Override
    public Single<String> grabApprentices(long apprenticeUid) {
        long uid = AuthModel.get().getCurrentUid();
        return api.grabApprentices(uid, apprenticeUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> inviteEnable(long masterUid, long apprenticeUid) {
        return api.inviteEnable(masterUid, apprenticeUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        if (result.getCode() == CODE_MISSION_ALREADY_EXPIRED) {
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * On logout, resets the master uid held by AvRoomDataManager to 0 and clears its
     * from-mentoring flag. It then stops the three-minute countdown, which also sets
     * millisUntilFinished back to -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {

        AvRoomDataManager.get().setMasterUid(0);

        AvRoomDataManager.get().setFromMentoring(false);

        // Passing null is fine because onReceiveStopTimerEvent never reads its argument.
        onReceiveStopTimerEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCustiomNotification(MentoringRelationshipMissionEvent event) {
        CustomAttachment customAttachment = event.getCustomAttachment();
        // The sub type is read before the first type is checked, but it is only used once that
        // check has passed.
        int last = customAttachment.getSecond();
        // first type 34 carries the mentoring relationship notifications
        if (customAttachment.getFirst() != CustomAttachment.CUSTOM_MSG_MENTORING_RELATIONSHIP) {
            return;
        }
        // Stays null for the grab case and for unknown sub types, so nothing is saved locally for
        // those.
        IMMessage imMessage = null;
        switch (last) {
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER: {
                MentoringMasterMissionOneAttachment mentoringMasterMissionOneAttachment = (MentoringMasterMissionOneAttachment) customAttachment;
                MissionVo<SimpleUserVo> simpleUserVoMissionVo =
                        mentoringMasterMissionOneAttachment.getSimpleUserVoMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(simpleUserVoMissionVo.getApprenticeUid()),
                        SessionTypeEnum.P2P, mentoringMasterMissionOneAttachment);
                imMessage.setFromAccount(String.valueOf(simpleUserVoMissionVo.getApprenticeUid()));
                // Marking the message as incoming shows it on the receiving side of the P2P
                // session instead of as sent by the current user.
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Mirror of the master case: the session and sender are the master uid taken from the
            // same kind of MissionVo.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_APPRENTICE: {
                MentoringApprenticeMissionOneAttachment mentoringApprenticeMissionOneAttachment = (MentoringApprenticeMissionOneAttachment) customAttachment;
                MissionVo<SimpleUserVo> simpleUserVoMissionVo =
                        mentoringApprenticeMissionOneAttachment.getSimpleUserVoMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(simpleUserVoMissionVo.getMasterUid()),
                        SessionTypeEnum.P2P, mentoringApprenticeMissionOneAttachment);
                imMessage.setFromAccount(String.valueOf(simpleUserVoMissionVo.getMasterUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Builds grab state instead of a message. Entries get the mission's countdown, a fresh
            // timer ages them, and listeners are told to refresh.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_GRAB_APPRENTICES: {
                MentoringGrabApprenticesAttachment mentoringGrabApprenticesAttachment = (MentoringGrabApprenticesAttachment) customAttachment;
                GrabApprenticesMissionInfo grabApprenticesMissionInfo = mentoringGrabApprenticesAttachment.getGrabApprenticesMissionInfo();
                List<SimpleUserVo> apprentices = grabApprenticesMissionInfo.getApprentices();
                // A notice without apprentices leaves both the list and the running timer
                // untouched.
                if (apprentices == null) {
                    break;
                }
                // New entries are appended after any that are still counting down. No check is
                // made for a uid already in the list, so a repeated notice adds that apprentice a
                // second time.
                for (SimpleUserVo simpleUserVo : apprentices) {
                    GrabApprenticesInfo grabApprenticesInfo = new GrabApprenticesInfo(simpleUserVo.getUid(),
                            simpleUserVo.getErbanNo(), simpleUserVo.getAvatar(), simpleUserVo.getNick(),
                            simpleUserVo.getGender(), grabApprenticesMissionInfo.getCountDown());
                    grabApprenticesInfoList.add(grabApprenticesInfo);
                }
                // The old timer is cancelled before it is replaced, so only one timer ages the
                // list. Two timers would take two seconds off each entry per second.
                if (grabApprenticesTimer != null) {
                    grabApprenticesTimer.cancel();
                    grabApprenticesTimer = null;
                }
                // The new timer must outlast every entry, including older ones. For example, with
                // a new countdown of 30 and an older entry at 45, maxCountDown is 45 and the timer
                // runs 2 * 45 * 1000 = 90000 ms with 1000 ms ticks.
                long maxCountDown = grabApprenticesMissionInfo.getCountDown();
                for (GrabApprenticesInfo info : grabApprenticesInfoList) {
                    maxCountDown = Math.max(maxCountDown, info.getCountDown());
                }
                // ticks every second, counting each apprentice down and dropping the expired ones
                grabApprenticesTimer = new CountDownTimer(2 * maxCountDown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Iterator iterator = grabApprenticesInfoList.iterator();
                        while (iterator.hasNext()) {
                            GrabApprenticesInfo grabApprenticesInfo = (GrabApprenticesInfo) iterator.next();
                            // An entry is kept at 0 for one tick and is removed only when the
                            // decrement goes below zero. For example, countDown 1 is stored as 0
                            // on one tick, and on the next tick it reaches -1 and is removed, so
                            // an entry starting at n leaves on tick n + 1.
                            int countDown = grabApprenticesInfo.getCountDown();
                            countDown -= 1;
                            grabApprenticesInfo.setCountDown(countDown > 0 ? countDown : 0);
                            if (countDown < 0) {
                                // Removing through the iterator lets the loop delete from the same
                                // list it is walking without a ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                        // Posted after every tick, including ticks that removed entries, so
                        // listeners can re-read getGrabApprenticesInfoList.
                        EventBus.getDefault().post(new GrabApprenticesDataEvent());
                    }

                    @Override
                    public void onFinish() {
                    }
                };

                Log.e("main", "onReceiveCustiomNotification: " + grabApprenticesInfoList.size());
                for (final GrabApprenticesInfo grabApprenticesInfo : grabApprenticesInfoList) {
                    Log.e("main", "onReceiveCustiomNotification: " + grabApprenticesInfo.getUid());
                }
                // Two buses are notified. AppEventBus gets GrabApprenticesEvent, and the default
                // EventBus gets an immediate GrabApprenticesDataEvent so the list can be shown
                // before the first tick.
                AppEventBus.getDefault().post(new GrabApprenticesEvent());
                EventBus.getDefault().post(new GrabApprenticesDataEvent());
                // Started last, after the list has been filled and listeners have been notified.
                grabApprenticesTimer.start();
                break;
            }
            // Three tip sub types share one path: a P2P tip message whose text is the server's
            // tips string, placed in the session named by sessionId and shown as received from
            // that id.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_TIPS:
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER_TIPS:
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FAIL_TIPS: {
                MentoringMissionTipsAttachment mentoringMissionTipsAttachment = (MentoringMissionTipsAttachment) customAttachment;
                MentoringTipsInfo mentoringTipsInfo = mentoringMissionTipsAttachment.getMentoringTipsInfo();
                imMessage = MessageBuilder.createTipMessage(mentoringTipsInfo.getSessionId(), SessionTypeEnum.P2P);
                imMessage.setContent(mentoringTipsInfo.getTips());
                imMessage.setFromAccount(String.valueOf(mentoringTipsInfo.getSessionId()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Builds the same tip message as above and also posts MentoringSuccessEvent on the
            // default EventBus. The event goes out before the message is saved at the end of this
            // method.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_RESULT: {
                MentoringMissionTipsAttachment mentoringMissionTipsAttachment = (MentoringMissionTipsAttachment) customAttachment;
                MentoringTipsInfo mentoringTipsInfo = mentoringMissionTipsAttachment.getMentoringTipsInfo();
                imMessage = MessageBuilder.createTipMessage(mentoringTipsInfo.getSessionId(), SessionTypeEnum.P2P);
                imMessage.setContent(mentoringTipsInfo.getTips());
                imMessage.setFromAccount(String.valueOf(mentoringTipsInfo.getSessionId()));
                imMessage.setDirect(MsgDirectionEnum.In);
                EventBus.getDefault().post(new MentoringSuccessEvent());
                break;
            }
            // Gift mission for the master side: the attachment's MissionVo carries a SimpleGiftVo,
            // and the apprentice uid addresses the message.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_MASTER: {
                MentoringMasterMissionTwoAttachment mentoringMasterMissionTwoAttachment = (MentoringMasterMissionTwoAttachment) customAttachment;
                MissionVo<SimpleGiftVo> simpleGiftVoMissionVo =
                        mentoringMasterMissionTwoAttachment.getSimpleGiftVoMissionVo();
                imMessage = MessageBuilder.createCustomMessage(
                        String.valueOf(simpleGiftVoMissionVo.getApprenticeUid()), SessionTypeEnum.P2P,
                        mentoringMasterMissionTwoAttachment);
                imMessage.setFromAccount(String.valueOf(simpleGiftVoMissionVo.getApprenticeUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Apprentice side of the gift mission, addressed to the master uid.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_APPRENTICE: {
                MentoringApprenticeMissionTwoAttachment mentoringApprenticeMissionTwoAttachment = (MentoringApprenticeMissionTwoAttachment) customAttachment;
                MissionVo<SimpleGiftVo> simpleGiftVoMissionVo =
                        mentoringApprenticeMissionTwoAttachment.getSimpleGiftVoMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(simpleGiftVoMissionVo.getMasterUid()),
                        SessionTypeEnum.P2P, mentoringApprenticeMissionTwoAttachment);
                imMessage.setFromAccount(String.valueOf(simpleGiftVoMissionVo.getMasterUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }

            // Master-side missions three and four read an untyped MissionVo, but still address the
            // apprentice uid like the other master cases.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_MASTER: {
                MentoringMasterMissionThreeAttachment mentoringMasterMissionThreeAttachment = (MentoringMasterMissionThreeAttachment) customAttachment;
                MissionVo missionVo = mentoringMasterMissionThreeAttachment.getMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(missionVo.getApprenticeUid()),
                        SessionTypeEnum.P2P, mentoringMasterMissionThreeAttachment);
                imMessage.setFromAccount(String.valueOf(missionVo.getApprenticeUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Apprentice-side mission three reads a gift-typed MissionVo and addresses the master
            // uid.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_APPRENTICE: {
                MentoringApprenticeMissionThreeAttachment mentoringApprenticeMissionThreeAttachment = (MentoringApprenticeMissionThreeAttachment) customAttachment;
                MissionVo<SimpleGiftVo> simpleGiftVoMissionVo =
                        mentoringApprenticeMissionThreeAttachment.getSimpleGiftVoMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(simpleGiftVoMissionVo.getMasterUid()),
                        SessionTypeEnum.P2P, mentoringApprenticeMissionThreeAttachment);
                imMessage.setFromAccount(String.valueOf(simpleGiftVoMissionVo.getMasterUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_MASTER: {
                MentoringMasterMissionFourAttachment mentoringMasterMissionFourAttachment = (MentoringMasterMissionFourAttachment) customAttachment;
                MissionVo missionVo = mentoringMasterMissionFourAttachment.getMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(missionVo.getApprenticeUid()),
                        SessionTypeEnum.P2P, mentoringMasterMissionFourAttachment);
                imMessage.setFromAccount(String.valueOf(missionVo.getApprenticeUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            // Apprentice-side mission four, addressed to the master uid.
            case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_APPRENTICE: {
                MentoringApprenticeMissionFourAttachment mentoringApprenticeMissionFourAttachment = (MentoringApprenticeMissionFourAttachment) customAttachment;
                MissionVo missionVo = mentoringApprenticeMissionFourAttachment.getMissionVo();
                imMessage = MessageBuilder.createCustomMessage(String.valueOf(missionVo.getMasterUid()),
                        SessionTypeEnum.P2P, mentoringApprenticeMissionFourAttachment);
                imMessage.setFromAccount(String.valueOf(missionVo.getMasterUid()));
                imMessage.setDirect(MsgDirectionEnum.In);
                break;
            }
            default:
                break;
        }

        // Every message built above is marked success and saved through IMNetEaseManager. The grab
        // case and unknown sub types skip this block.
        if (imMessage != null) {
            imMessage.setStatus(MsgStatusEnum.success);
            IMNetEaseManager.get().saveMessageToLocal(imMessage, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStartTimerEvent(MentoringStartCountingEvent event) {
        onReceiveStopTimerEvent(null);
        // 180000 ms with 1000 ms ticks gives a three-minute countdown with one update per second.
        timer = new CountDownTimer(180000, 1000) {
            @Override
            public void onFinish() {
                get().setMillisUntilFinished(0);
                // On finish the stored value is 0, which distinguishes a completed countdown from
                // the -1 left by a stop. It is set before MentoringCountingFinishEvent is posted.
                EventBus.getDefault().post(new MentoringCountingFinishEvent());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                get().setMillisUntilFinished(millisUntilFinished);
                // Each tick stores the remaining milliseconds on the singleton and posts the same
                // value in a MentoringCountingEvent, so pollers and listeners agree.
                EventBus.getDefault()
                        .post(new MentoringCountingEvent().setMillisUntilFinished(millisUntilFinished));
            }
        };
        timer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopTimerEvent(MentoringStopCountingEvent event) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        MentoringRelationshipModel.get().setMillisUntilFinished(-1);
    }

    @Override
    public Single<String> releaseMentoringRelationship(long masterUid, long apprenticeUid) {
        long uid = AuthModel.get().getCurrentUid();
        return api.releaseMentoringRelationship(uid, masterUid, apprenticeUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> reportMissionThree(long uid, long apprenticeUid) {
        return api.reportMissionThree(uid, apprenticeUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<Long> requestToPickUpApprentice() {
        String operUid = String.valueOf(AuthModel.get().getCurrentUid());
        // Only assembled here. As a lazily subscribed Single, it sends nothing until the flatMap
        // below subscribes to it.
        Single<Long> requestToPickUpApprentice = api.requestToPickUpApprentice(operUid)
                .flatMap((Function<ServiceResult<Long>, SingleSource<Long>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        if (result.getCode() == CODE_LESS_THAN_FIVE_MINUTE) {
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
        return canPickUpApprentice().flatMap((Function<PickUpApprenticeInfo, SingleSource<Long>>) pickUpApprenticeInfo -> {
            if (pickUpApprenticeInfo.isCan()) {
                return requestToPickUpApprentice;
            }
            return Single.error(new FailReasonException("", CODE_LESS_THAN_FIVE_MINUTE));
        });
    }

    @Override
    public Single<List<MentoringResultMarqueeInfo>> resultDisplay(int page) {
        return api.resultDisplay(page, 10)
                .flatMap((Function<ServiceResult<List<MentoringResultMarqueeInfo>>, SingleSource<List<MentoringResultMarqueeInfo>>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sayHi(long masterUid, long userUid) {
        return api.sayHi(masterUid, userUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        if (result.getCode() == CODE_MISSION_ALREADY_EXPIRED) {
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<GiftReceiveInfo>> sendGift(int giftId, long targetUid, int giftNum, String text) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.sendP2PGift(giftId, targetUid, uid, giftNum, ticket, 2, text)
                .compose(new Transformer<ServiceResult<GiftReceiveInfo>>())
                .flatMap((Function<ServiceResult<GiftReceiveInfo>, SingleSource<ServiceResult<GiftReceiveInfo>>>) result -> {
                    if (result.isSuccess()) {
                        return Single.just(result);
                    } else {
                        if (result.getCode() == 31005) {
                            return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                        } else if (result.getCode() == 8000) {
                            return Single.error(new GiftOutOfDateException(result.getMessage()));
                        } else {
                            return Single.error(new UnKnowException());
                        }
                    }
                });
    }

    @Override
    public Single<String> sendInvitation(long masterUid, long apprenticeUid) {
        return api.sendInvitation(masterUid, apprenticeUid)
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result == null) {
                        return Single.error(new Throwable("result is null"));
                    }
                    if (result.isSuccess()) {
                        return Single.just(result.getData() != null ? result.getData() : "");
                    } else {
                        if (result.getCode() == CODE_MISSION_ALREADY_EXPIRED) {
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Written by the countdown callbacks and by onReceiveStopTimerEvent; getMillisUntilFinished
     * reads it back.
     */
    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    /**
     * Persists the uid string under SP_KEY_RECENT_APPRENTICE_UID, where getRecentApprenticeUid
     * reads it.
     */
    public void setRecentApprenticeUid(String uid) {
        SharedPreferenceUtils.put(SP_KEY_RECENT_APPRENTICE_UID, uid);
    }

    /**
     * Stores the given uid, not true, under KEY_HAS_APPROVE.
     */
    public Map<String, Object> updateApproveState(IMMessage imMessage, int uid) {
        return updateLocalExtension(imMessage, KEY_HAS_APPROVE, uid);
    }

    public Map<String, Object> updateFollowState(IMMessage imMessage) {
        return updateLocalExtension(imMessage, KEY_HAS_FOLLOWED, true);
    }

    public Map<String, Object> updateHandselState(IMMessage imMessage) {
        return updateLocalExtension(imMessage, KEY_HAS_HANDSEL_GIFT, true);
    }

    public Map<String, Object> updateInviteState(IMMessage imMessage) {
        return updateLocalExtension(imMessage, KEY_HAS_INVITED, true);
    }

    public Map<String, Object> updateRoomInvitationState(IMMessage imMessage) {
        return updateLocalExtension(imMessage, KEY_ROOM_INVITATION_EXPIRED, true);
    }

    public Map<String, Object> updateThanksState(IMMessage imMessage) {
        return updateLocalExtension(imMessage, KEY_HAS_THANKS, true);
    }

    /**
     * Adds the key and value to the message's local extension and returns the map, starting a new
     * HashMap when the message has none. An existing value under the same key is overwritten. The
     * map is not set back on the message in this method, so a freshly created map only reaches the
     * message if the caller stores it.
     */
    private Map<String, Object> updateLocalExtension(IMMessage imMessage, String key, Object value) {
        Map<String, Object> localExtension = imMessage.getLocalExtension();
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put(key, value);
        return localExtension;
    }

    /**
     * Retrofit service built by ApiCreator. Methods marked FormUrlEncoded POST their arguments as
     * form fields, and GET methods send them as query parameters.
     */
    interface Api {

        /**
         * The type field is fixed to 2 by sendGift, and msg carries the gift text.
         */
        @FormUrlEncoded
        @POST("/gift/mentoring/send")
        Single<ServiceResult<GiftReceiveInfo>> sendP2PGift(@Field("giftId") int giftId,
                                                           @Field("targetUid") long targetUid, @Field("uid") long uid,
                                                           @Field("giftNum") int giftNum, @Field("ticket") String ticket,
                                                           @Field("type") int type, @Field("msg") String msg);

        @GET("/master/apprentice/notice")
        Single<ServiceResult<List<MentoringResultMarqueeInfo>>> resultDisplay(@Query("page") int page,
                                                                              @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/master/apprentice/build")
        Single<ServiceResult<String>> buildMentoringRelationship(@Field("masterUid") long masterUid,
                                                                 @Field("apprenticeUid") long apprenticeUid,
                                                                 @Field("type") int type);

        @GET("/master/apprentice/relations")
        Single<ServiceResult<List<MentoringUserInfo>>> getMyMasterAndApprenticesList(
                @Query("uid") long uid, @Query("page") int page,
                @Query("pageSize") int pageSize);

        @GET("/master/apprentice/master/list")
        Single<ServiceResult<MentoringRankingDataInfo>> getMentoringRankingData(
                @Query("uid") long uid, @Query("type") int type,
                @Query("page") int page, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/master/apprentice/grab")
        Single<ServiceResult<String>> grabApprentices(@Field("masterUid") long masterUid,
                                                      @Field("apprenticeUid") long apprenticeUid);

        @FormUrlEncoded
        @POST("/master/apprentice/get/apprentice")
        Single<ServiceResult<Long>> requestToPickUpApprentice(@Field("operUid") String operUid);

        /**
         * Backs canPickUpApprentice. The reply carries the PickUpApprenticeInfo whose isCan()
         * gates requestToPickUpApprentice.
         */
        @FormUrlEncoded
        @POST("/master/apprentice/enable")
        Single<ServiceResult<PickUpApprenticeInfo>> canPickUpApprentice(@Field("operUid") String operUid);

        @FormUrlEncoded
        @POST("/master/apprentice/relation/remove")
        Single<ServiceResult<String>> releaseMentoringRelationship(@Field("operUid") long operUid,
                                                                   @Field("masterUid") long masterUid,
                                                                   @Field("apprenticeUid") long apprenticeUid);

        /**
         * The first parameter is named operUid but is sent as the masterUid field.
         */
        @FormUrlEncoded
        @POST("/master/apprentice/report")
        Single<ServiceResult<String>> reportMissionThree(@Field("masterUid") long operUid,
                                                         @Field("apprenticeUid") long apprenticeUid);
        @FormUrlEncoded
        @POST("/master/apprentice/greet")
        Single<ServiceResult<String>> sayHi(@Field("masterUid") long masterUid,
                                                        @Field("apprenticeUid") long apprenticeUid);

        @GET("/master/apprentice/invite/enable")
        Single<ServiceResult<String>> inviteEnable(
                @Query("masterUid") long masterUid,
                @Query("apprenticeUid") long apprenticeUid);

        @FormUrlEncoded
        @POST("/master/apprentice/invite")
        Single<ServiceResult<String>> sendInvitation(@Field("masterUid") long masterUid,
                                                     @Field("apprenticeUid") long apprenticeUid);
    }


    private MentoringRelationshipModel() {
        api = ApiCreator.create(Api.class);
        EventBus.getDefault().register(this);
    }

    /**
     * Holder idiom: the JVM initialises Helper on the first call to get(), so the model is built
     * lazily and only once, even with concurrent callers.
     */
    private static final class Helper {
        public static final MentoringRelationshipModel INSTANCE = new MentoringRelationshipModel();
    }

    /**
     * The timer callbacks also use get(), which returns this same instance.
     */
    public static MentoringRelationshipModel get() {
        return Helper.INSTANCE;
    }
}
