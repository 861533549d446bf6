/*
 * Room-level operations for a chat-room client: HTTP calls go through the Retrofit interface Api,
 * and member, mic-queue and blacklist work goes through the NetEase chat-room SDK, whose callbacks
 * are wrapped into RxJava Single or Observable results. Most methods read shared room state in
 * AvRoomDataManager, chiefly mCurrentRoomInfo and the mic-queue map mMicQueueMemberMap keyed by
 * seat position. Several methods fail early with an ErrorThrowable when no room is set. Taking a
 * seat follows one path: fetch the queue from the SDK, merge it into the shared map, check that
 * the seat is free and unlocked, take the user down from any other seat, and then let
 * updateQueueEx write the user's profile as JSON into that seat's queue entry. updateMyMicQueue
 * and updateOrUpMic reuse updateQueueEx to rewrite or move an existing seat.
 */
package com.pelmebex.core.room.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.exception.ErrorThrowable;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.activitytimer.TimerBean;
import com.pelmebex.core.room.bean.BroadcastInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.bean.RoomWelcomeConfig;
import com.pelmebex.core.room.bean.SearchHijackInfo;
import com.pelmebex.core.room.bean.SearchKeyInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.room.bean.SimplePartyRoomInfo;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.inteface.IRoomBaseModel;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.vip.UserVipInfo;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.Entry;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 可以继承这个类 按照自己 相应的细化 明确Model的职责
 */
public class RoomBaseModel extends BaseModel implements IRoomBaseModel {
    /**
     * Failure code passed to the upMicroPhone callback when the chosen seat already holds a
     * member; the other failures on that path report -1 instead.
     */
    public static final int CODE_UPDATE_MIC = 110;
    /**
     * 房间成员最多50人
     */
    protected static final int ROOM_MEMBER_SIZE = 50;
    /**
     * Retrofit proxy for the Api interface declared at the end of this class; every HTTP call here
     * goes through it, and subclasses can reach it because it is protected.
     */
    protected final Api mRoomService = RxNet.create(Api.class);
    /**
     * Turns the JSON value of a mic-queue entry into a MicMemberInfo inside
     * dealMicMemberFromIMNet.
     */
    private Gson gson = new Gson();

    /**
     * Records a click on an activity; RxHelper.singleMainResult turns the Single of ServiceResult
     * of String into a Single of the bare String payload.
     */
    public Single<String> activityClickLog(String type, String actId) {
        return mRoomService.activityClickLog(type, actId)
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Calls the addIsomerism endpoint with the logged-in uid and the room id read from
     * AvRoomDataManager at the moment this method runs, not at subscription.
     */
    public Single<String> addIsomerism() {
        return mRoomService.addIsomerism(AuthModel.get().getCurrentUid(),
                AvRoomDataManager.get().getRoomId())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Returns the current room as a Single, or an ErrorThrowable carrying the code string "50012"
     * when no room is set; the check runs when this method is called, so a room set later is not
     * seen by an already built Single.
     */
    protected Single<RoomInfo> checkRoomInfoNull() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        } else {
            return Single.just(roomInfo);
        }
    }

    /**
     * Sends the full-screen setting as query parameters together with the logged-in uid and
     * ticket; handleBeanData turns the ServiceResult reply into the bare RoomInfo, and
     * handleSchedulers sets the threads.
     */
    @Override
    public Single<RoomInfo> closeScreen(long roomUid, boolean isCloseScreen) {
        return mRoomService
                .closeScreen(roomUid, AuthModel.get().getCurrentUid(), isCloseScreen, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Leaves the seat through IMNetEaseManager's SDK path; upAiMicroPhone, upMicroPhone and
     * updateOrUpMic call it to clear a user's old seat before they write the new one.
     */
    @Override
    public void downMicroPhone(int micPosition, final ResultCallback<String> callBack) {
        IMNetEaseManager.get().downMicroPhoneBySdk(micPosition, callBack);
    }

    /**
     * Wraps the SDK member query in a Single. The room is read once, when this method is called,
     * so a later subscription still queries that room even if the current room has changed. With
     * no room, the Single fails at once with code "50012". An SDK failure code becomes the message
     * of a plain Throwable: code 7 gives message "7".
     */
    protected Single<List<ChatRoomMember>> fetchRoomMembers(final MemberQueryType memberType, final long time, final int limit) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {
            @Override
            public void subscribe(final SingleEmitter<List<ChatRoomMember>> e) throws Exception {
                // The SDK takes the room id as a string, so the numeric room id is converted here;
                // memberType, time and limit are passed through unchanged.
                NIMChatRoomSDK.getChatRoomService().fetchRoomMembers(String.valueOf(roomInfo.getRoomId()), memberType, time, limit).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        e.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        e.onError(new Throwable(String.valueOf(code)));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        e.onError(exception);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Requests the banners of type "2" for the current room; singleOrError turns the Observable
     * into a Single that fails if it emits nothing or more than one item.
     */
    public Single<List<BannerInfo>> getRoomBanner() {
        return mRoomService.getActionDialog("2", AvRoomDataManager.get().getRoomId())
                .singleOrError()
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Both inviteMicroPhone overloads return the Single built by
     * IMNetEaseManager.inviteMicroPhoneBySdk, so message sending and its errors are handled there.
     */
    @Override
    public Single<ChatRoomMessage> inviteMicroPhone(BaseInfo info, int micPosition) {
      return IMNetEaseManager.get().inviteMicroPhoneBySdk(info, micPosition);
    }

    /**
     * The uid goes to the SDK as its decimal string account, and the result comes back through the
     * callback c instead of a return value.
     */
    @Override
    public void markBlackList(long uid, String roomId, boolean black, ResultCallback<ChatRoomMember> c) {
        IMNetEaseManager.get().markBlackListBySdk(String.valueOf(uid), roomId, black, c);
    }


    /**
     * Same conversion and callback style as markBlackList, applied to the manager role.
     */
    @Override
    public void markManagerList(long uid, String roomId, boolean manager, ResultCallback<ChatRoomMember> c) {
        IMNetEaseManager.get().markManagerListBySdk(String.valueOf(uid), roomId, manager, c);
    }

    /**
     * Unlike markBlackList, this reads the room from mCurrentRoomInfo, takes the account string as
     * given and returns a Single. With no room it fails with "50012", and an SDK failure code
     * becomes the Throwable message.
     */
    @Override
    public Single<ChatRoomMember> markMemberBlack(final String account, final boolean black) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMember>() {
            @Override
            public void subscribe(final SingleEmitter<ChatRoomMember> e) throws Exception {
                // The flag black goes first to the SDK: true adds the account to this room's
                // blacklist and false removes it; the member option pairs the room id string with
                // the account.
                NIMClient.getService(ChatRoomService.class)
                        .markChatRoomBlackList(black, new MemberOption(String.valueOf(roomInfo.getRoomId()), account))
                        .setCallback(new RequestCallback<ChatRoomMember>() {
                            @Override
                            public void onSuccess(ChatRoomMember param) {
                                e.onSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                e.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                e.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Opens a room for the user. An empty or null title is replaced by the user's nickname
     * followed by "的房间" ("'s room"), so the nick Ace gives "Ace的房间". That path first loads the
     * user's info and sends userInfo.getUid(); a non-empty title sends uid unchanged. In both
     * paths the request is subscribed on the io scheduler and observed on the main thread.
     */
    @Override
    public Single<RoomResult> openRoom(long uid, int roomType, String title, String roomDesc,
                                  String backPic, String rewardId, long mgId) {
        if (TextUtils.isEmpty(title)) {
            return UserModel.get().getUserInfo(uid).flatMap(new Function<UserInfo, SingleSource<RoomResult>>() {
                @Override
                public SingleSource<RoomResult> apply(UserInfo userInfo) throws Exception {
                    String roomTitle = userInfo.getNick() + "的房间";
                    return mRoomService.openRoom(userInfo.getUid(), AuthModel.get().getTicket(), roomType
                            , roomTitle, roomDesc, backPic, rewardId, mgId)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            });
        } else {
            return mRoomService.openRoom(uid, AuthModel.get().getTicket(), roomType, title, roomDesc, backPic, rewardId, mgId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }


    /**
     * Keeps only blacklisted members from the normal-member page. An empty or null page maps to
     * an empty list.
     */
    @Override
    public Single<List<ChatRoomMember>> queryBlackList(int limit) {
        // limit caps the page fetched before filtering, so fewer than limit members can come back:
        // with limit 50 and 2 blacklisted members in that page, the result holds 2, and
        // blacklisted members beyond the page are not seen.
        return queryNormalList(limit).map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
            @Override
            public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                // An empty page yields an empty list, since RxJava treats a null from a map
                // function as an error.
                List<ChatRoomMember> chatRoomMemberList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                    chatRoomMemberList = new ArrayList<>();
                    for (ChatRoomMember member : chatRoomMembers) {
                        //去黑名单员
                        if (member.isInBlackList()) {
                            chatRoomMemberList.add(member);
                        }
                    }
                }
                return chatRoomMemberList;
            }
        });
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit) {
        // Fetches the first page of guests by passing time 0 to the two-argument overload.
        return queryGuestList(limit, 0);
    }

    /**
     * Keeps only ADMIN members. An empty page likewise yields an empty list.
     */
    @Override
    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        // As with queryBlackList, filtering happens after the page of normal members is fetched,
        // so admins beyond the first limit members are not returned; limit 50 with 3 admins in the
        // page yields 3.
        return queryNormalList(limit).map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
            @Override
            public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                List<ChatRoomMember> chatRoomMemberList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                    chatRoomMemberList = new ArrayList<>();
                    for (ChatRoomMember member : chatRoomMembers) {
                        //只需要管理员
                        if (member.getMemberType() == MemberType.ADMIN) {
                            chatRoomMemberList.add(member);
                        }
                    }
                }
                return chatRoomMemberList;
            }
        });
    }

    /**
     * Fetches up to limit members of the NORMAL query type with time 0; queryBlackList and
     * queryManagerList filter this same page.
     */
    @Override
    public Single<List<ChatRoomMember>> queryNormalList(int limit) {
        return fetchRoomMembers(MemberQueryType.NORMAL, 0, limit);
    }

    /**
     * Same query as queryNormalList with the ONLINE_NORMAL type.
     */
    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int limit) {
        return fetchRoomMembers(MemberQueryType.ONLINE_NORMAL, 0, limit);
    }

    /**
     * Reads the room's mic queue once. Each entry's key is a seat position as decimal text and its
     * value is a JSON object for the member there, which is how dealMicMemberFromIMNet parses
     * them. The Observable emits the list and completes, or fails with the SDK code as its
     * message; the SDK call starts on the computation scheduler.
     */
    @Override
    public Observable<List<Entry<String, String>>> queryRoomMicInfo(final String roomId) {
        return Observable.create(new ObservableOnSubscribe<List<Entry<String, String>>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Entry<String, String>>> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> param) {
                        e.onNext(param);
                        e.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        e.onError(new Throwable(String.valueOf(code)));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        e.onError(exception);
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    /**
     * Counterpart of addIsomerism: calls the removeIsomerism endpoint with the same logged-in uid
     * and current room id.
     */
    public Single<String> removeIsomerism() {
        return mRoomService.removeIsomerism(AuthModel.get().getCurrentUid(),
                AvRoomDataManager.get().getRoomId())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Fetches the chat room's info once, emits it and completes; a failure code N gives the
     * message "错误码:N" ("error code:N"). Nothing here repeats the fetch.
     */
    @Override
    public Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(final long roomId) {
        return Observable.create(new ObservableOnSubscribe<ChatRoomInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<ChatRoomInfo> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService().fetchRoomInfo(String.valueOf(roomId)).setCallback(new RequestCallback<ChatRoomInfo>() {

                    @Override
                    public void onSuccess(ChatRoomInfo info) {
                        e.onNext(info);
                        e.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        e.onError(new Throwable("错误码:" + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        e.onError(exception);
                    }
                });

            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    /**
     * Seats the user named by account, checking the local mic-queue map instead of fetching the
     * queue again. It returns without calling callBack when the seat is unknown, has no mic info
     * or is occupied. Otherwise it loads that user's info, takes them down from any seat they hold
     * and writes their profile, not the logged-in user's, into the seat. callBack may be null,
     * because every use of it is checked.
     */
    @SuppressLint("CheckResult")
    public void upAiMicroPhone(int micPosition, String account, String roomId, ResultCallback<String> callBack) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (roomQueueInfo == null) {
            return;
        }
        MicMemberInfo chatRoomMember = roomQueueInfo.mChatRoomMember;
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (roomMicInfo == null || chatRoomMember != null) {
            return;
        }
        long uid = AccountUtil.toLong(account);
        UserModel.get().getUserInfo(uid)
                .subscribe(userInfo -> {
                    // A null user ends the flow without any callback.
                    if (userInfo == null) {
                        return;
                    }
                    // A user already seated elsewhere is taken down first, and the new seat is
                    // written only after that succeeds; a failed down reports -1 with "上麦导致下麦失败"
                    // (going down for the new seat failed).
                    if (AvRoomDataManager.get().isOnMic(userInfo.getUid())) {
                        downMicroPhone(AvRoomDataManager.get().getMicPosition(userInfo.getUid()), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                updateQueueEx(micPosition, roomId, callBack, userInfo);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                if (callBack != null) {
                                    callBack.onFail(-1, "上麦导致下麦失败");
                                }
                            }
                        });
                    } else {
                        updateQueueEx(micPosition, roomId, callBack, userInfo);
                    }
                }, throwable -> {
                    // Errors from loading the user info reach callBack with code -1 and the
                    // throwable's message.
                    if (callBack != null) {
                        callBack.onFail(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * Seats the logged-in user at micPosition. The queue is fetched from the SDK and merged into
     * the shared mMicQueueMemberMap, and the merged map is read on the main thread. account is
     * used only for the owner and admin checks on a locked seat; the profile written is always the
     * cached login user's, tagged with groupType. callBack is invoked without a null check, so it
     * must be non-null.
     */
    @SuppressLint("CheckResult")
    @Override
    public void upMicroPhone(int micPosition, String account, String roomId, boolean force, ResultCallback<String> callBack, int groupType) {
        queryRoomMicInfo(roomId)
                .map(new Function<List<Entry<String, String>>, List<String>>() {
                    @Override
                    public List<String> apply(List<Entry<String, String>> response) throws Exception {
                        // Merges the fetched queue entries into the shared map as a side effect of
                        // this step.
                        return dealMicMemberFromIMNet(response);
                    }
                })
                .flatMap(new Function<List<String>, Observable<SparseArray<RoomQueueInfo>>>() {
                    @Override
                    public Observable<SparseArray<RoomQueueInfo>> apply(List<String> response) throws Exception {
                        // Resolves the listed accounts, refreshes their seat entries and yields
                        // the shared map itself.
                        return dealMicChatRoomMemberFromIMNet(response);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomQueueInfoSparseArray -> {
                    // A position missing from the map ends the flow without any callback.
                    RoomQueueInfo roomQueueInfo = roomQueueInfoSparseArray.get(micPosition);
                    if (roomQueueInfo == null) {
                        return;
                    }
                    MicMemberInfo chatRoomMember = roomQueueInfo.mChatRoomMember;
                    final RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
                    // An occupied seat shows a toast and fails with CODE_UPDATE_MIC rather than
                    // -1.
                    if (chatRoomMember != null) {
                        ToastUtils.show("该麦位已经有人了哦~");
                        callBack.onFail(CODE_UPDATE_MIC, "该麦位已经有人了");
                        return;
                    }
                    if (roomMicInfo != null) {
                        // A locked seat can only be taken by the room owner, a room admin or a
                        // forced call. Otherwise, and also when the seat has no mic info, the flow
                        // ends silently: a locked seat, an ordinary account and force false simply
                        // return.
                        if (roomMicInfo.isMicLock() && !AvRoomDataManager.get().isRoomOwner(account) && !AvRoomDataManager.get().isRoomAdmin(account) && !force) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // With no cached login user nothing is written and no callback fires.
                    final UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                    if (userInfo != null) {
                        // groupType is set on the cached user object itself, so later readers of
                        // that cache see it too, and updateQueueEx writes it into the seat JSON.
                        userInfo.setGroupType(groupType);
                        final ResultCallback<String> callBackTmp = new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                callBack.onSuccess(response);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                callBack.onFail(code, error);
                            }
                        };
                        // Same down-then-write order as upAiMicroPhone, based on the seat the
                        // logged-in user holds now.
                        if (AvRoomDataManager.get().isOnMic(userInfo.getUid())) {
                            downMicroPhone(AvRoomDataManager.get().getMicPosition(userInfo.getUid()), new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    updateQueueEx(micPosition, roomId, callBackTmp, userInfo);
                                }

                                @Override
                                public void onFail(int code, String error) {
                                    callBackTmp.onFail(-1, "上麦导致下麦失败");
                                }
                            });
                        } else {
                            updateQueueEx(micPosition, roomId, callBackTmp, userInfo);
                        }
                    }
                }, throwable -> callBack.onFail(-1, throwable.getMessage()));

    }

    /**
     * Rewrites the queue entry of micPosition with userInfo and accepts only the logged-in user.
     * Success yields "更新成功" ("updated"). A failure yields a Throwable carrying the code from
     * updateQueueEx, which is always -1 there. Subscription and results both run on the main
     * thread.
     */
    @Override
    public Single<String> updateMyMicQueue(final int micPosition, final String roomId, final UserInfo userInfo) {
        // The uids are compared: uid 10 against a logged-in uid 12 fails at once with the message
        // that only your own mic queue may be updated, and the SDK is never called.
        if (userInfo.getUid() != (AuthModel.get().getCurrentUid())) {
            return Single.error(new Throwable("该方法只能更新自己的麦序，不要更新别人的麦序信息。"));
        }
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                updateQueueEx(micPosition, roomId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("更新麦序额外字段成功 code:" + userInfo.getNick());
                        emitter.onSuccess("更新成功");
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Logger.d("更新麦序额外字段失败 code:" + code);
                        emitter.onError(new Throwable("更新麦序额外字段失败 code:" + code));
                    }
                }, userInfo);

            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * If the member is already on a mic, the extension of member.getPosition() is rewritten with
     * the cached login user's data, after the old position is taken down when it differs. If the member is
     * not on a mic, a forced upMicroPhone is made, and on success the gift-value module is told.
     */
    @Override
    public Single<String> updateOrUpMic(final RoomPKInvitedUpMicMember member) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // The branch depends on whether the member's uid holds a seat at the moment of
                // subscription.
                if (AvRoomDataManager.get().isOnMic(member.getUid())) {
                    RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(
                            AvRoomDataManager.get().getMicPosition(member.getUid()));
                    // The cached login user gets the member's group type before the update
                    // runnable reads that cache, so the JSON written carries it.
                    UserModel.get().getCacheLoginUserInfo().setGroupType(member.getGroupType());
                    // Built once so that the same-seat path and the moved-seat path run the
                    // identical write.
                    final Runnable update = () -> updateQueueEx(member.getPosition(), String.valueOf(AvRoomDataManager.get().getRoomId()), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            emitter.onSuccess(response);
                        }

                        @Override
                        public void onFail(int code, String error) {
                            emitter.onError(new Throwable("code:" + code + " error:" + error));
                        }
                    }, UserModel.get().getCacheLoginUserInfo());
                    int currentPosition = AvRoomDataManager.get().getMicPosition(member.getUid());
                    // A member on seat 2 with target 5 has seat 2 taken down and then seat 5
                    // written; a member already on seat 5 gets only the write.
                    if (currentPosition != member.getPosition()) {
                        downMicroPhone(currentPosition, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                update.run();
                            }

                            @Override
                            public void onFail(int code, String error) {
                                emitter.onError(new Throwable("code:" + code + " error:" + error));
                            }
                        });
                    } else {
                        update.run();
                    }
                } else {
                    // The call is forced, so a locked seat does not stop it, and the group type
                    // comes from the member.
                    upMicroPhone(member.getPosition(), member.getUid(), String.valueOf(AvRoomDataManager.get().getRoomId()),
                            true, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    // The gift-value module hears of the new seat only after the
                                    // queue write has succeeded.
                                    GiftValueMrg.get().requestUpMic(member.getPosition(), member.getUid());
                                    emitter.onSuccess(response);
                                }

                                @Override
                                public void onFail(int code, String error) {
                                    emitter.onError(new Throwable("code:" + code + " error:" + error));
                                }
                            }, member.getGroupType());
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the seat's queue value as JSON from userInfo and stores it under the position as
     * decimal text, the key form that dealMicMemberFromIMNet parses back. uid, nick, avatar,
     * gender, groupType and gameStatus are always present; the other keys appear only when their
     * condition holds. Every SDK failure reaches callBack as -1 with a fixed message, so the SDK
     * code is lost. A null callBack is allowed.
     */
    protected void updateQueueEx(int micPosition, String roomId, final ResultCallback<String> callBack, UserInfo userInfo) {
        JSONObject json = new JSONObject();
        json.put("uid", String.valueOf(userInfo.getUid()));
        json.put("nick", userInfo.getNick());
        json.put("avatar", userInfo.getAvatar());
        json.put("gender", userInfo.getGender());
        json.put("groupType", userInfo.getGroupType());
        json.put("gameStatus", userInfo.getGameStatus());
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        // The headwear effect is preferred over the still picture: a non-null effect is used,
        // otherwise pic; if effect is null and pic is set, headWearUrl holds pic, and an empty
        // choice adds no key.
        if (headWearInfo != null) {
            String userHeadwearPic = null;
            if (headWearInfo.getEffect() != null) {
                userHeadwearPic = headWearInfo.getEffect();
            } else {
                userHeadwearPic = headWearInfo.getPic();
            }
            if (!TextUtils.isEmpty(userHeadwearPic)) {
                json.put("headWearUrl", userHeadwearPic);
            }
        }
        // vipMic, micNickColor, micCircle and preventKick are only added when set, never written
        // as false or empty.
        if (AvRoomDataManager.get().isDatingVip(userInfo.getUid())) {
            json.put("vipMic", true);
        }
        if (!TextUtils.isEmpty(userInfo.getMicNickColor())) {
            json.put("micNickColor", userInfo.getMicNickColor());
        }
        if (!TextUtils.isEmpty(userInfo.getMicCircle())) {
            json.put("micCircle", userInfo.getMicCircle());
        }
        UserVipInfo userVipInfo = userInfo.getUserVipInfoVO();
        if (userVipInfo != null && userVipInfo.getPreventKick()) {
            json.put("preventKick", true);
        }
        NIMChatRoomSDK.getChatRoomService()
                .updateQueueEx(roomId, String.valueOf(micPosition), json.toJSONString(), true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (callBack != null) {
                            callBack.onSuccess("更新成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null) {
                            callBack.onFail(-1, "更新失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callBack != null) {
                            callBack.onFail(-1, "更新异常");
                        }
                    }
                });
    }

    /**
     * Invites by uid alone, wrapping it in a new BaseInfo for the SDK path used by the other
     * overload.
     */
    @Override
    public Single<ChatRoomMessage> inviteMicroPhone(long uid, int receiverMicPosition) {
        BaseInfo info = new BaseInfo(uid);
        return IMNetEaseManager.get().inviteMicroPhoneBySdk(info,receiverMicPosition);
    }

    /**
     * time is passed straight through to the SDK member query for the GUEST type, together with
     * limit.
     */
    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit, long time) {
        return fetchRoomMembers(MemberQueryType.GUEST, time, limit);
    }

    /**
     * Looks up the account's team in the PK member list and passes it as groupType to the
     * six-argument overload, which then seats the logged-in user.
     */
    @Override
    public void upMicroPhone(int micPosition, String account, String roomId, boolean force, final ResultCallback<String> callBack) {
        int groupType = PkModel.get().getTeamIdInPKMemberList(String.valueOf(account));
        upMicroPhone(micPosition, account, roomId, force, callBack, groupType);
    }

    /**
     * 处理麦序队列
     */
    private Observable<SparseArray<RoomQueueInfo>> dealMicChatRoomMemberFromIMNet(List<String> response) {
        // With no accounts to resolve, the shared map is emitted as it is, without any SDK call.
        if (CollectionUtils.isEmpty(response)) {
            return Observable.just(AvRoomDataManager.get().mMicQueueMemberMap);
        }
        // Otherwise the members are fetched by account, each one's extension is applied to the map
        // on the main thread, and the emitted value is again the shared AvRoomDataManager map
        // itself.
        return IMNetEaseManager.get().fetchRoomMembersByIds(response)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<ChatRoomMember>, Single<SparseArray<RoomQueueInfo>>>() {
                    @Override
                    public Single<SparseArray<RoomQueueInfo>> apply(List<ChatRoomMember> chatRoomMember) throws Exception {
                        for (ChatRoomMember member : chatRoomMember) {
                            AvRoomDataManager.get().updateQueueChatRoomMemberExtension(member);
                        }
                        return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                    }
                })
                .toObservable();
    }

    /**
     * Copies queue entries into empty seats of the shared map: for each entry whose seat exists
     * and has no member, the JSON value becomes that seat's MicMemberInfo. Seats that already hold
     * a member keep it, and positions not in the map are ignored. A non-numeric key or a value
     * that is not a JSON object throws, which fails the upMicroPhone chain and reaches its error
     * callback with -1.
     */
    private List<String> dealMicMemberFromIMNet(List<Entry<String, String>> response) {
        List<String> noNickMicMember = new ArrayList<>();
        // 服务器返回的麦序列表
        if (!CollectionUtils.isEmpty(response)) {
            JsonParser parser = new JsonParser();
            for (Entry<String, String> entry : response) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember == null) {
                    JsonObject jsonObject = parser.parse(entry.value).getAsJsonObject();
                    if(jsonObject != null){
                        roomQueueInfo.mChatRoomMember = gson.fromJson(jsonObject, MicMemberInfo.class);
                    }
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.parseInt(entry.key), roomQueueInfo);
                }
            }
        }
        return noNickMicMember;
    }

    public interface Api {
        /**
         * Looks up a room by the caller's uid and intoUid; the reply is a RoomResult directly
         * rather than a ServiceResult wrapper.
         */
        @GET("/room/get")
        Single<RoomResult> getRoomInfo(@Query("uid") String uid
                , @Query("intoUid") long intoUid);

        /**
         * 创建房间
         */
        @FormUrlEncoded
        @POST("room/open")
        Single<RoomResult> openRoom(@Field("uid") long uid, @Field("ticket") String ticket, @Field("type") int type,
                               @Field("title") String title, @Field("roomDesc") String roomDesc, @Field("backPic") String roomFacePic,
                               @Field("rewardId") String rewardId, @Field("mgId") long gameId);

        /**
         * 用户上麦位
         */
        @FormUrlEncoded
        @POST("room/mic/upmic")
        Single<ServiceResult<String>> upMicroPhone(@Field("position") int position
                , @Field("micUid") String micUid
                , @Field("roomId") String roomId
        );

        /**
         * Leaves a seat over HTTP, sending the same three form fields as upMicroPhone.
         */
        @FormUrlEncoded
        @POST("room/mic/downmic")
        Single<ServiceResult<String>> downMicroPhone(@Field("position") int position
                , @Field("micUid") String micUid
                , @Field("roomId") String roomId
        );

        /**
         * 更新房间信息
         */
        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title, @Field("roomDesc") String roomDesc,
                                                  @Field("roomPwd") String roomPass, @Field("roomTag") String roomTag,
                                                  @Field("tagId") int tagId,
                                                  @Field("uid") long uid, @Field("ticket") String ticket,
                                                  @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                  @Field("audioQuality") int audioQuality);

        /**
         * 关闭/打开房间的全屏效果
         */
        @POST("room/setCloseScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Query("roomId") long roomUid,
                                               @Query("uid") long uid,
                                               @Query("isCloseScreen") boolean isCloseScreen,
                                               @Query("ticket") String ticket);

        /**
         * 更新媒体Token
         */
        @FormUrlEncoded
        @POST("/wujie/audio/updateMediaToken")
        Single<ServiceResult<String>> updateMicToken(@Field("token") String mediaToken);

        /**
         * 获取头部banner
         */
        @GET("/home/banner")
        Observable<ServiceResult<List<BannerInfo>>> getActionDialog(@Query("type") String type
                , @Query("roomId") long roomId);

        /**
         * 获取广播配置
         */
        @GET("/broad/getMsg")
        Single<ServiceResult<BroadcastInfo>> getBroadcastConfig(@Query("type") int msgType);

        /**
         * 热搜榜接口
         */
        @GET("/every/one/search/getList")
        Single<ServiceResult<List<SearchKeyInfo>>> getCommonSearchList();

        /**
         * 热搜榜点击
         */
        @GET("/every/one/search/getRoomList")
        Single<ServiceResult<List<SearchRoomInfo>>> commonSearch(@Query("wordId") String word);

        /**
         * 全域搜索，按类型
         *
         * @param key 搜索文字
         */
        @GET("/search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key, @Query("type") int position);

        /**
         * 全域搜索-文字输入
         *
         * @param key 搜索文字
         */
        @GET("/search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key);

        /**
         * Looks up the hijack result for a search key, answered inside a ServiceResult.
         */
        @GET("/search/hijack/get")
        Single<ServiceResult<SearchHijackInfo>> hijackSearch(@Query("key") String key);

        /**
         * 退出用户房间
         */
        @FormUrlEncoded
        @POST("userroom/out")
        Observable<ServiceResult<String>> quitUserRoom(@Field("uid") String uid,
                                              @Field("ticket") String ticket,
                                              @Field("roomUid") String roomUid);

        /**
         * 用户位置上报：退出房间
         */
        @FormUrlEncoded
        @POST("room/close")
        Observable<ServiceResult<String>> quiteRoomForOurService(@Field("uid") String uid,
                                                        @Field("ticket") String ticket);

        /**
         * 用户位置上报：进入房间
         *
         * @param roomUid     房间uid
         */
        @FormUrlEncoded
        @POST("userroom/inV2")
        Single<ServiceResult<RoomInfo>> userRoomInV2(@Field("uid") String uid,
                                                @Field("ticket") String ticket,
                                                @Field("roomUid") String roomUid,
                                                @Field("behaveType") int behaveType,
                                                @Field("inviteUid") String inviteUid);

        /**
         * 礼物轮播通告设置
         *
         * @param msg    通告信息
         * @param roomId 房间号
         */
        @FormUrlEncoded
        @POST("/broad/send")
        Single<ServiceResult<String>> sendRoomBroadcast(@Field("msg") String msg,
                                                   @Field("roomId") long roomId);

        /**
         * 退出房间
         */
        @FormUrlEncoded
        @POST("userroom/outV2")
        Observable<ServiceResult<String>> quitUserRoomV2(@Field("uid") String uid,
                                                @Field("roomUid") long roomUid,
                                                @Field("ticket") String ticket);

        /**
         * 获取用户房间
         */
        @GET("/userroom/get")
        Single<RoomResult> getUserRoom(@Query("uid") String uid);

        /**
         * 获取下一个房间
         *
         * @param roomUid 房间ID
         */
        @GET("/single/broadcast/room/page")
        Single<RoomResult> getNextSingleRoomInfo(@Query("roomUid") long roomUid);

        /**
         * 获取房间内推荐房间列表
         *
         * @param roomUid 房间ID
         */
        @GET("/roominsiderecommend/recommendRoomList")
        Single<ServiceResult<List<HomeRoomInfo>>> getRecommendRoomList(@Query("roomId") String roomUid);

        /**
         * 获取派对房间列表
         */
        @GET("/room/chat/party/get")
        Single<ServiceResult<List<SimplePartyRoomInfo>>> getPartyRoomList(@Query("uid") long uid);

        /**
         * 获取房间内活动定时器信息
         */
        @GET("/activities/draw/getRoomRunawayTime")
        Single<ServiceResult<TimerBean>> apiGetRoomActTimer(@Query("roomUid") long roomUid);

        /**
         * 活动点击记录
         */
        @FormUrlEncoded
        @POST("charge/activity/visit/log")
        Single<ServiceResult<String>> activityClickLog(@Field("type") String type
                , @Field("actId") String actId);

        /**
         * 获取进房新人礼物
         */
        @GET("/gift/newUser/inRoom")
        Single<ServiceResult<GiftInfo>> getNewUserGift(@Query("roomUid") long roomUid);

        /**
         * 获取入房欢迎语
         */
        @GET("/welcome/room/msg/getOne")
        Single<ServiceResult<RoomWelcomeConfig>> apiGetWelcomeConfig(@Query("toUid") long toUid);

        /**
         * 将房间加入异构池
         */
        @FormUrlEncoded
        @POST("room/addIsomerismPoolForRoom")
        Single<ServiceResult<String>> addIsomerism(@Field("uid") long uid, @Field("roomId") long roomId);

        /**
         * 将房间移出异构池
         */
        @FormUrlEncoded
        @POST("room/removeIsomerismPoolForRoom")
        Single<ServiceResult<String>> removeIsomerism(@Field("uid")long uid, @Field("roomId")long roomId);

        /**
         * 设置聊天室角色
         */
        @POST("super/set/chatroom/role")
        Single<ServiceResult<JsonElement>> setChatRoomRole(@Query("roomUid")long roomUid, @Query("targetUid")long targetUid,
                                                      @Query("opt")int opt, @Query("isSet")boolean isSet, @Query("notifyExt")String notifyExt);
        /**
         * 进入房间通知上级
         */
        @POST("room/inRoomForParent")
        Single<ServiceResult<JsonElement>> inRoomForParent(@Query("uid")long uid);

        /**
         * 清空房间历史记录
         */
        @FormUrlEncoded
        @POST("/room/clear/history/recrod")
        Single<ServiceResult<String>> cleanScreen(@Field("roomUid")long roomUid, @Field("uid")long uid);
    }
}
