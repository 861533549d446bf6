/*
 * Singleton model that connects the NetEase chat room SDK (entering and leaving rooms, paging
 * members, pulling message history) with the app's room HTTP service `mRoomService`, inherited
 * from RoomBaseModel. Shared room state lives in the AvRoomDataManager singleton. The member
 * loaders fill its lists and owner, admin and blacklist slots. exitRoom reads its current room and
 * queue flags, and quitRoom releases it. Member loading must start with getNormalChatMember, which
 * clears the lists and then pages normal members before guests. exitRoom runs side requests,
 * statistics and the callback before it tells the server and disconnects the SDK room.
 */
package com.pelmebex.core.room.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.room.activitytimer.ActivityTimerEvent;
import com.pelmebex.core.room.activitytimer.TimerBean;
import com.pelmebex.core.room.bean.BroadcastInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.bean.RoomWelcomeConfig;
import com.pelmebex.core.room.bean.SearchHijackInfo;
import com.pelmebex.core.room.bean.SearchKeyInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.room.bean.SimplePartyRoomInfo;
import com.pelmebex.core.room.event.RoomInfoEvent;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.inteface.IAvRoomModel;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.bean.KickOutExtBean;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Most methods return Rx Singles or Observables that do nothing until subscribed. exitRoom,
 * loadMessageHistory, getNormalChatMember and quitRoom act at once and report through callbacks,
 * events or AvRoomDataManager.
 */
public class AvRoomModel extends RoomBaseModel implements IAvRoomModel {
    /**
     * Volatile so that the double-checked locking in get() never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile AvRoomModel instance = null;

    private AvRoomModel()  {

    }

    /**
     * The first null check avoids locking on every call. The second check, inside the lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static AvRoomModel get() {
        if (instance == null) {
            synchronized (AvRoomModel.class) {
                if (instance == null) {
                    instance = new AvRoomModel();
                }
            }
        }

        return instance;
    }

    /**
     * 加载游客成员信息
     *
     * @param roomId       房间号
     * @param updatedTime 起始时间
     */
    private void loadGuestChatMember(final String roomId, final long updatedTime) {
        // Requests one page of at most 200 guests, anchored at updatedTime, and appends each page
        // to mRoomAllMemberList. The next page is requested from the update time of the page's
        // last member. For example, 450 guests come back as pages of 200, 200 and 50, and the
        // short third page stops the chain.
        NIMChatRoomSDK.getChatRoomService().fetchRoomMembers(roomId, MemberQueryType.GUEST, updatedTime, 200)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // An empty page means the guest list is exhausted, so nothing is added and
                        // no further request is made. The response code and exception are not
                        // looked at here.
                        if (CollectionUtils.isEmpty(result)) {
                            //已经超过了游客的最后一页
                        } else {
                            AvRoomDataManager.get().mRoomAllMemberList.addAll(result);

                            int count = result.size();
                            Logger.e("进入房间获取游客成员成功,人数:" + count);
                            // Only a full page of 200 can have more behind it. Any shorter page is
                            // the last one.
                            if (count == 200) {

                                loadGuestChatMember(roomId, result.get(count - 1).getUpdateTime());
                            }
                        }
                    }
                });
    }

    /**
     * 加载普通成员信息
     *
     * @param roomId       房间号
     * @param ownerId      房主ID
     * @param updatedTime 起始时间
     */
    private void loadNormalChatMember(final String roomId, final long ownerId, final long updatedTime) {

        // Pages normal (fixed) members 200 at a time, the same way as guests. Each member of a
        // page is also sorted into the manager's owner, creator, admin and blacklist slots. When a
        // non-empty page is shorter than 200, the fixed list is complete and guest paging starts
        // from time 0.
        NIMChatRoomSDK.getChatRoomService().fetchRoomMembers(roomId, MemberQueryType.NORMAL, updatedTime, 200)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (CollectionUtils.isEmpty(result)) {
                        } else {

                            //获取房主
                            for (ChatRoomMember member : result) {
                                // The owner is found by comparing the member account with the
                                // owner id as a decimal string. The checks in this loop are
                                // independent, so one member can be stored as owner and also as
                                // admin, creator or blacklisted.
                                if (Objects.equals(member.getAccount(), String.valueOf(ownerId))) {
                                    AvRoomDataManager.get().mOwnerMember = member;
                                }

                                //获取管理员
                                if (member.getMemberType() == MemberType.ADMIN) {
                                    AvRoomDataManager.get().addAdminMember(member);
                                }
                                //房间创建者
                                if (member.getMemberType() == MemberType.CREATOR) {
                                    AvRoomDataManager.get().mRoomCreateMember = member;
                                }

                                if (member.isInBlackList()) {
                                    AvRoomDataManager.get().addBlackMember(member);
                                }

                            }

                            // Normal members go into both lists, so mRoomAllMemberList holds the
                            // normal pages first and the guest pages after them.
                            AvRoomDataManager.get().mRoomFixedMemberList.addAll(result);
                            AvRoomDataManager.get().mRoomAllMemberList.addAll(result);
                            //通知房间管理员改变了
                            IMNetEaseManager.get().noticeManagerChange();
                            // Listeners are told about manager changes after every normal page,
                            // not only after the last one.
                            int count = result.size();
                            Logger.e("进入房间获取固定成员成功,人数:" + count);
                            // A full page may have more normal members behind it, so guest loading
                            // waits until a short page is reached.
                            if (count == 200) {
                                loadNormalChatMember(roomId, ownerId, result.get(count - 1).getUpdateTime());
                            }else {
                                //加载游客成员
                                loadGuestChatMember(roomId, 0);
                            }
                        }
                    }

        });
    }

    /**
     * Changes a member's chat room role in the room given by AvRoomDataManager.getRoomUid().
     * markBlack and removeBlack pass memberType -1, and markManager passes 1. isAdd chooses
     * between granting and revoking.
     */
    private Single<String> setRole(long uid, int memberType, boolean isAdd, String extension) {
        return mRoomService.setChatRoomRole(AvRoomDataManager.get().getRoomUid(), uid, memberType, isAdd, extension)
                .compose(RxHelper.handleIgnoreData());
    }

    /**
     * Writes both nameplate values into the given map, creating a HashMap when null is passed, and
     * returns the same map. Null values are stored as they are, because HashMap accepts null
     * values.
     */
    private Map<String, Object> toMap(Map<String, Object> map, String nameplateWord, String nameplatePic) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(UserInfo.NAMEPLATE_WORD, nameplateWord);
        map.put(UserInfo.NAMEPLATE_PIC, nameplatePic);
        return map;
    }

    /**
     * Asks the service to clear the room's chat screen for the given room and user. The string
     * result is unwrapped through the RxHelper transformers.
     */
    @Override
    public Single<String> cleanScreen(long roomId, long uid) {
        return mRoomService.cleanScreen(roomId, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Runs the general search for str and unwraps the list with handleCommon.
     */
    @Override
    public Single<List<SearchRoomInfo>> commonSearch(String  str){
        return mRoomService.commonSearch(str)
                .compose(RxHelper.handleCommon());
    }

    /**
     * Requests that the given user leave mic position pos in the room.
     */
    @Override
    public Single<String> downMicroPhone(int pos, String roomId, String uid){
        return mRoomService.downMicroPhone(pos, roomId, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Wraps the SDK's callback-based enterChatRoomEx in an Observable. A success emits one result
     * and then completes. A failure ends in an error. The user's display data goes into the enter
     * request as an extension map with one entry, whose key is the user's uid as a string.
     */
    @Override
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int mode, int fromType, String fromNick, String fromUid) {
        return io.reactivex.Observable.<EnterChatRoomResultData>create(emitter -> {
            EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // Without a cached login user, nothing is sent to the SDK. The stream fails with
            // "userInfo is null" and returns early.
            if (userInfo != null) {

                NobleInfo nobleInfo = userInfo.getNobleInfo();
                HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
                UserLevelVo userLevelVo = userInfo.getUserLevelVo();
                CarInfo carInfo = userInfo.getCarInfo();
                Map<String, Object> map = null;
                // Capacity 1 because this map only ever gets the single uid key.
                Map<String, Object> extension = new HashMap<>(1);
                // The map is seeded from the user's own toMap. Entry-source fields are then added
                // so the room can show where the user came from.
                map = userInfo.toMap(map,userInfo);
                map.put("fromType",fromType);
                map.put("fromNick",fromNick);
                map.put("fromUid",fromUid);
                // Noble and level fields are added only when level data exists. Noble data also
                // needs a level above 0, so a user with noble level 0 sends no noble fields.
                if (userLevelVo != null) {
                    if (nobleInfo != null && nobleInfo.getLevel() > 0) {
                        map = nobleInfo.toMap(map);
                    }
                    map = userLevelVo.toMap(map);
                    map.put("experLevelSeq", userLevelVo.getExperLevelSeq());
                }
                if (carInfo != null) {
                    map = carInfo.toMap(map, carInfo);
                }
                // Nameplate keys are always written, even when the user has no nameplate, because
                // toMap stores the values as they are.
                map = toMap(map, userInfo.getNameplateWord(), userInfo.getNameplatePic());
                if (headWearInfo != null) {
                    // Headwear is attached only when its status is 1. Any other status leaves the
                    // headwear fields out.
                    if (headWearInfo.getStatus() == 1) {
                        map = headWearInfo.toMap(map);
                    }
                }

                map.put("platformRole",userInfo.getPlatformRole());
                if (map.size() > 0) {
                    extension.put(String.valueOf(userInfo.getUid()), map);
                }

                if (extension.size() > 0) {
                    data.setExtension(extension);
                }

            } else {
                emitter.onError(new Throwable("userInfo is null"));
                return;
            }

            // The mode argument is passed straight to the SDK.
            NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, mode)
                    .setCallback(new RequestCallback<EnterChatRoomResultData>() {

                        @Override
                        public void onSuccess(EnterChatRoomResultData param) {
                            emitter.onNext(param);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailed(int code) {
                            // A failure code becomes the Throwable's message as decimal text, so
                            // subscribers can read the code back from getMessage().
                            emitter.onError(new Throwable(String.valueOf(code)));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            emitter.onError(exception);
                        }
                    });
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    /**
     * Leaves the current room in a fixed order. First it notifies PK teammates and cancels pending
     * mic or PK queue applications. Next it quits a CP room owned by the user and steps down in
     * gift-value mode. After that it closes statistics, publishes the room event and reports
     * success. Last, it tells the server and disconnects the SDK room, which releases
     * AvRoomDataManager.
     */
    @SuppressLint("CheckResult")
    @Override
    public void exitRoom(ResultCallback<RoomInfo> callback) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long currentUid = AuthModel.get().getCurrentUid();

        //通知队员退出房间
        PkModel.get().onTeamMemberExitRoom(String.valueOf(currentUid));

        //取消申请上麦
        if (AvRoomDataManager.get().isQueuingMicro()) {
            // Queue cancellation is subscribed without handlers, so its result and errors are
            // ignored and exit does not wait for it.
            if (AvRoomDataManager.get().myIsInQueue) {
                MicQueueModel.get().cancelApplyForQueuing().subscribe();
            }
        }


        //取消申请PK上麦
        if (AvRoomDataManager.get().isOpenPKMode()) {
            if (AvRoomDataManager.get().myIsInQueue) {
                PkModel.get().leavePKMicQueue().subscribe();
            }
        }

        // A CP room owner is also signed out of the room on the app server, with no callback.
        if (AvRoomDataManager.get().isCpRoom()) {
            if (AvRoomDataManager.get().isRoomOwner()) {
                // 房主退出CP房
                AvRoomModel.get().quitRoomForOurService(null);
            }
        }

        // In gift-value mode the down-mic request uses the current user's mic position, looked up
        // by uid.
        if (AvRoomDataManager.get().isShowGiftValue()) {
            if (AvRoomDataManager.get().isOwnerOnMic()) {
                int position = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
                GiftValueMrg.get().requestDownMic(position, String.valueOf(AuthModel.get().getCurrentUid()));

            }
        }

        // The steps above already ran even when there is no room info. This branch only reports
        // failure with code 0 and skips statistics, the server quit and the SDK disconnect, so
        // AvRoomDataManager is not released.
        if (roomInfo == null) {
            if (callback != null) {
                callback.onFail(0, "退出房间 RoomInfo = null " + "没有房间信息");
            }
            return;
        }


        // The room id is captured as a string here and only used by quitRoom at the end.
        String roomUid = String.valueOf(roomInfo.getRoomId());
        //结束开房时长统计
        if (roomInfo.getUid() == currentUid) {
            Map<String, String> metaData = new HashMap<>(2);
            metaData.put("roomType", "" + roomInfo.getType());
            metaData.put("roomUid", "" + roomInfo.getUid());
            StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), "openRoom", "开房", metaData);

            if(AvRoomDataManager.get().isOwnerOnMic()){
                //房主是否在麦上
                Map<String, String> meta2Data = new HashMap<>(2);
                meta2Data.put("userUid", "" + AuthModel.get().getCurrentUid());
                meta2Data.put("roomUid", "" + roomInfo.getUid());
                StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), "room_time_of_user_on_wheat", "用户在麦上", meta2Data);

            }
        }

        //结束标记房间内停留时长
        Map<String, String> metaData = new HashMap<>(1);
        // The length-of-stay statistic is ended for every user who leaves, owner or not.
        metaData.put("roomUid", "" + roomInfo.getUid());
        StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), "room_length_of_stay_time", "在房间内停留时长", metaData);

        // Publishes event code 20 with the room info on the chat room event subject before any
        // network quit is attempted.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20).setRoomInfo(roomInfo));

        // Success is reported before the server quit and SDK exit have run. The callback gets the
        // room info captured at the start of this method.
        if (callback != null) {
            callback.onSuccess(roomInfo);
        }

        //通知服务器退出房间
        quitUserRoomV2().subscribe(new DisposableObserver<String>() {
            @Override
            public void onComplete() {

            }

            // A server-side quit failure is only logged. The local SDK exit below runs in any
            // case.
            @Override
            public void onError(Throwable e) {
                Logger.e("quitUserRoom 通知服务端退出房间失败:" + e.getMessage());
            }

            @Override
            public void onNext(String message) {
                // On success the stream carries the fixed text from quitUserRoomV2, which is
                // logged here.
                if (message != null) {
                    Logger.e("quitUserRoom 通知服务端退出房间成功:" + message);
                }
            }
        });

        //断开云信房间
        quitRoom(roomUid);
    }


    @Override
    public Single<BroadcastInfo> getBroadcastConfig(int id) {
        // Fetches the broadcast config with the given id and unwraps it as a bean.
        return mRoomService.getBroadcastConfig(id)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<SearchKeyInfo>> getCommonSearchList(){
        // Fetches the list of common search keys and unwraps it with handleCommon.
        return mRoomService.getCommonSearchList()
                .compose(RxHelper.handleCommon());
    }

    /**
     * Asks the parent-limit endpoint about the current user. The result passes through
     * handleRoomPmLimit after the scheduler and exception handling.
     */
    @Override
    public Single<ServiceResult<JsonElement>> getLimitRoomInfo() {
        return mRoomService.inRoomForParent(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleRoomPmLimit());
    }


    @Override
    public Single<GiftInfo> getNewUserGift(){
        // Requests the new-user gift for the room in AvRoomDataManager.
        return mRoomService.getNewUserGift(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Fetches the single room that follows the current room, by the current room uid.
     */
    @Override
    public Single<RoomInfo> getNextSingleRoomInfo() {
        long uid = AvRoomDataManager.get().getRoomUid();
        return mRoomService.getNextSingleRoomInfo(uid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Clears the manager's member lists first, so a repeated load does not duplicate members. uid
     * is the owner id used to find the owner member. Paging finishes asynchronously after this
     * returns.
     */
    @Override
    public void getNormalChatMember(String roomId, long uid) {
        AvRoomDataManager.get().clearMembers();
        //加载固定成员。
        loadNormalChatMember(roomId, uid, 0);
    }

    @Override
    public Single<ServiceResult<List<SimplePartyRoomInfo>>> getPartyRoomList(long uid){
        // Returns the raw ServiceResult, so callers have to check success themselves.
        return mRoomService.getPartyRoomList(uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<HomeRoomInfo>> getRecommendRoomList(String keyword) {
        // Fetches recommended rooms for the keyword and unwraps the list as bean data.
        return mRoomService.getRecommendRoomList(keyword)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<TimerBean> getRoomActTimer(long uid) {
        // Posts an ActivityTimerEvent with each successful timer as a side effect. This happens
        // only when the Single is subscribed and succeeds.
        return mRoomService.apiGetRoomActTimer(uid)
                .compose(RxHelper.handleCommon())
                .doOnSuccess(it -> {
                    EventBus.getDefault().post(new ActivityTimerEvent(it));
                });
    }

    @Override
    public Single<RoomResult> getUserRoom(long uid) {
        // Looks up a user's room by their uid sent as a string. The RoomResult is returned without
        // unwrapping.
        return mRoomService.getUserRoom(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomWelcomeConfig> getWelcomeConfig(long uid){
        // Fetches the room welcome config for uid and unwraps it with handleCommon.
        return mRoomService.apiGetWelcomeConfig(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<SearchHijackInfo> hijackSearch(String key){
        // Sends the search key to the hijack-search endpoint and unwraps the result with
        // handleCommon.
        return mRoomService.hijackSearch(key)
                .compose(RxHelper.handleCommon());
    }

    /**
     * Pulls text messages only. It returns at once when there is no current room or the screen is
     * closed. The page size is 10 unless init info supplies a count.
     */
    @Override
    public void loadMessageHistory(final long time) {

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        if (roomInfo.isCloseScreen()) return;
        int count = 10;

        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo != null) {
            count = initInfo.getRoomMessageCount();
        }
        final int finalCount = count;
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        // With time 0 the query runs backward from the newest message. Any other time queries
        // forward from that time.
        service.pullMessageHistoryExType(String.valueOf(roomInfo.getRoomId()), time, count, time == 0 ? QueryDirectionEnum.QUERY_OLD : QueryDirectionEnum.QUERY_NEW, new MsgTypeEnum[]{MsgTypeEnum.text})
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // A failed, null or empty pull changes nothing.
                        if (code == ResponseCode.RES_SUCCESS && result != null && result.size() > 0) {
                            // A backward load is always added. A forward load is added only when
                            // it is shorter than a page. A full forward page, for example 10 of
                            // 10, suggests a gap, so the history is reloaded from the newest
                            // messages with time 0.
                            if (time == 0 || result.size() < finalCount) {

                                if (time == 0) {
                                    // The backward page is reversed before it is added, so the
                                    // manager gets it in the opposite order to the one the SDK
                                    // returned.
                                    Collections.reverse(result);
                                }

                                AvRoomDataManager.get().addChatRoomMessages(result);
                            } else {
                                loadMessageHistory(0);
                            }
                        }

                    }
                });
    }

    /**
     * Blacklists uid through setRole with memberType -1. A JSON extension records role 1 and the
     * current user as the one who did it.
     */
    @Override
    public Single<String> markBlack(long uid) {
        KickOutExtBean bean = new KickOutExtBean();
        bean.setRole(1);
        bean.setHandleUid(String.valueOf(AuthModel.get().getCurrentUid()));
        String extension = new Gson().toJson(bean);
        return setRole(uid, -1, true, extension);
    }

    @Override
    public Single<String> markManager(long uid, boolean markManager) {
        // Grants manager role when markManager is true and revokes it when false. No extension is
        // sent.
        return setRole(uid, 1, markManager, null);
    }

    /**
     * An empty room id does nothing at all. The SDK room is not exited and AvRoomDataManager is
     * not released.
     */
    @Override
    public void quitRoom(String roomId) {

        if (!TextUtils.isEmpty(roomId)) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
            AvRoomDataManager.get().release();
        }
    }

    @Override
    public void quitRoomForOurService(ResultCallback<String> callback) {
        // Delegates to the uid overload with the logged-in user's uid.
        quitRoomForOurService(AuthModel.get().getCurrentUid(), callback);
    }

    /**
     * Reads mCurrentRoomInfo directly, so it must be called while a room is still set and before
     * release. The raw ServiceResult is delivered on the main thread.
     */
    @Override
    public Observable<ServiceResult<String>> quitUserRoom() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        String roomUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        return mRoomService.quitUserRoom(uid, ticket, roomUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The room id is read when this method is called, which is why exitRoom calls it before
     * quitRoom releases the room data. A successful result becomes the fixed text. A non-success
     * result becomes an error built by RxHelper.createThrowable. Transport errors first go through
     * getCommonExceptionFunction.
     */
    @Override
    public Observable<String> quitUserRoomV2() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
        String ticket = AuthModel.get().getTicket();
        return mRoomService.quitUserRoomV2(uid, roomUid, ticket)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Observable.just("quit room success");
                    }
                    return Observable.error(RxHelper.createThrowable(result));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes uid from the blacklist by revoking memberType -1, with no extension.
     */
    @Override
    public Single<String> removeBlack(long uid) {
        return setRole(uid, -1, false, null);
    }

    @Override
    public Single<RoomInfo> requestRoomInfo(String roomUid) {
        // Sends the current user's uid with the room uid and unwraps the RoomInfo bean.
        return mRoomService.getRoomInfo(roomUid, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<RoomInfo> requestRoomInfoByUser(String uid) {
        // Uses one uid both as the room uid string and, parsed to a long, as the requesting user
        // id.
        return mRoomService.getRoomInfo(uid, AccountUtil.parseLong(uid))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void requestRoomInfoFromService(String roomUid, ResultCallback<RoomInfo> callback) {
        // Uses page type 0 by default.
        requestRoomInfoFromService(roomUid, 0, callback);
    }

    /**
     * Fails with a timeout after 10 seconds. A RoomInfoEvent tagged with pageType is posted only
     * for a successful result with data. It is posted on the IO thread, before the switch to the
     * main thread. execute delivers the outcome to callback.
     */
    public void requestRoomInfoFromService(String roomUid, final int pageType, ResultCallback<RoomInfo> callback) {

        execute(mRoomService.getRoomInfo(roomUid, AuthModel.get().getCurrentUid())
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSuccess(new Consumer<RoomResult>() {
                            @Override
                            public void accept(RoomResult result) throws Exception {
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        if (result.getData() != null) {
                                            EventBus.getDefault().post(new RoomInfoEvent(pageType, result.getData()));
                                        }
                                    }
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                , callback);
    }

    @Override
    public Single<RoomInfo> requestRoomInfoV2(String uid, int pageType){
        // Same request and event as requestRoomResult, with the RoomInfo unwrapped from the
        // result.
        return requestRoomResult(uid, pageType)
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<RoomResult> requestRoomResult(String roomUid, int pageType) {
        // Allows up to 60 seconds. The RoomInfoEvent is posted in doOnSuccess, before the code
        // check in flatMap, so valid data is published even if this Single then fails.
        return mRoomService.getRoomInfo(roomUid, AuthModel.get().getCurrentUid())
                .timeout(60, TimeUnit.SECONDS)
                .compose(RxHelper.handleSchAndExce())
                .doOnSuccess(result -> {
                    boolean isValid = result != null && result.isSuccess() && result.getData() != null;
                    if(isValid){
                        EventBus.getDefault().post(new RoomInfoEvent(pageType, result.getData()));
                    }
                })
                .flatMap(result -> {
                    // Code 30000 is turned into a PmRoomLimitException carrying the result's
                    // message. Every other code, failures included, passes through as a normal
                    // RoomResult.
                    if(result.getCode() == 30000){
                        return Single.error(new PmRoomLimitException(RxHelper.getValidMessage(result)));
                    }
                    return Single.just(result);
                });
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String key, int status) {
        // Searches by key filtered by status, and returns the raw ServiceResult.
        return mRoomService.roomSearch(key, status)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String key) {
        // Same search without a status filter.
        return mRoomService.roomSearch(key)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendRoomBroadcast(String tips, long giftId){
        // Sends a room broadcast with the tip text and gift id, and returns the unwrapped string.
        return mRoomService.sendRoomBroadcast(tips, giftId)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> upMicroPhone(int pos, String roomId, String uid){
        // Requests that the given user take mic position pos in the room.
        return mRoomService.upMicroPhone(pos, roomId, uid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> updateMicToken(String code) {
        // Sends the code to update the mic token, and returns the unwrapped string.
        return mRoomService.updateMicToken(code)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<RoomInfo>> userRoomIn(String token, long roomId, int recoverType, String pwd) {
        // Sends the token, the current ticket and the room id as a string, with recoverType and
        // pwd unchanged. The raw ServiceResult is delivered on the main thread.
        return mRoomService.userRoomInV2(token, AuthModel.get().getTicket(), String.valueOf(roomId), recoverType, pwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void quitRoomForOurService(long uid, ResultCallback<String> callback) {
        String ticket = AuthModel.get().getTicket();
        execute(mRoomService.quiteRoomForOurService(String.valueOf(uid), ticket)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , callback);
    }

}
