/*
 * Presenter that drives entering, refreshing and leaving a voice room for a RoomView, and fills
 * shared room state held in AvRoomDataManager. enterRoom first leaves any other current room and
 * then calls the room model. It unpacks the IM chat-room extension into the current room info and
 * mic-queue map, and fetches member details for occupied mic seats. It then starts the RTC engine
 * and, through onRoomEntered, reports entry, loads history, joins IM and loads PK and wish-gift
 * data. Failures anywhere in that chain become coded Throwables that handleEnterRoomError maps to
 * view actions. From onCreatePresenter until onDestroyPresenter, a background interval polls the
 * current room's online count and pushes it to the view and the shared room info.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.channel_page.bean.HelloMessageInfo;
import com.pelmebex.core.channel_page.model.ChannelPageModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.miniworld.event.AudioPartyOpenEvent;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.pelmebex.core.monsterhunting.model.MonsterHuntingModel;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.room.anotherroompk.RoomPKModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.MicQueueModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.room.queuing_mic.bean.QueuingMicMemeberInfo;
import com.pelmebex.core.room.queuing_mic.event.QueuingMicNotEmptyEvent;
import com.pelmebex.core.room.wishlist.WishListModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.SuperAdminDataMrg;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.RoomView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.executor.ExecutorProvider;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AvRoomPresenter extends BaseMvpPresenter<RoomView> {

    private final AvRoomModel avRoomModel = AvRoomModel.get();

    /**
     * Handle to the online-count polling started in onCreatePresenter. It is the only way to stop
     * that interval, which is why onDestroyPresenter disposes it and clears it.
     */
    private Disposable onlineNumberDisposable;

    /**
     * Shared by loadRoomFromEnterResult and parseMicQueueMembers to decode the JSON strings
     * carried in the IM extension and in the mic entries.
     */
    private final Gson gson = new Gson();

    /*父模式需要限制的房间*/
    public void checkParentModeLimit() {
        // The limit request is only made for users in parent mode. Of its errors, only a
        // PmRoomLimitException reaches the view, through onRoomLimitError.
        UserModel.get().getCurrentUserInfo()
                .filter(UserInfo::isParentMode)//不处于父模式不请求信息
                .flatMapSingle(userInfo -> AvRoomModel.get().getLimitRoomInfo())
                .doOnError(this::onRoomLimitError)
                .subscribe();
    }

    /**
     * Final success step of enterRoom, run on the main thread; the mic-queue map it receives is
     * not read here. The entry report is sent before history loading and the IM join start, and
     * AudioPartyOpenEvent is posted only once that report emits.
     */
    private void onRoomEntered(RoomInfo room, int position, String labelId, SparseArray<RoomQueueInfo> result) throws Exception {
        long uid = AuthModel.get().getCurrentUid();
        if (getMvpView() != null) getMvpView().onRefreshDone();
        // The third argument is 1 only when position is 8; for example, position 3 sends 0.
        avRoomModel.userRoomIn(String.valueOf(uid), room.getUid(), position == 8 ? 1 : 0, labelId)
                .subscribe(aBoolean -> {
                    EventBus.getDefault().post(new AudioPartyOpenEvent());
                });
        /*获取房间文字消息*/
        avRoomModel.loadMessageHistory(AvRoomDataManager.get().clearScreenTime);
        /*加入聊天*/
        IMNetEaseManager.get().joinAvRoom();
        loadRoomPkAndWishGift();
    }

    @SuppressLint("CheckResult")
    public void requestRoom(String roomId) {
        // A null or empty id makes no request at all.
        if (TextUtils.isEmpty(roomId)) return;
        // Bound to DESTROY, so no view callback fires after teardown. Errors go to onLoadError and
        // successful results go to handleRoomResult.
        avRoomModel.requestRoomResult(roomId, 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .doOnError(this::reportError)
                .doOnSuccess(result -> handleRoomResult(roomId, result))
                .subscribe();
    }

    /**
     * 进房后5s获取相应的提示弹窗信息
     */
    @SuppressLint("CheckResult")
    public void scheduleHelloMessageCheck() {
        // Does nothing when no room is current. Otherwise it waits 5 seconds and asks for a hello
        // message, and showRoomPopup decides whether to show it.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        Single.timer(5, TimeUnit.SECONDS)
                .flatMap(l -> ChannelPageModel.get().checkHelloMessage())
                .compose(bindToLifecycle())
                .subscribe(this::showRoomPopup);
    }

    /**
     * 进房后检测新人礼物
     */
    @SuppressLint("CheckResult")
    public void scheduleNewUserGiftCheck() {
        //只在访客弹窗
        if (!AvRoomDataManager.get().isRoomOwner()) {
            // Only visitors, and only while the cached new-user-gift flag is true, get the request
            // 3 seconds later. showNewUserGift then clears the flag, so later entries skip this
            // check.
            final boolean newUserGift = DemoCache.readNewUserGift();
            if (newUserGift) {
                Single.timer(3, TimeUnit.SECONDS)
                        .flatMap(l -> AvRoomModel.get().getNewUserGift())
                        .compose(bindToLifecycle())
                        .subscribe(this::showNewUserGift);
            }
        }
    }

    /***
     * 请求进入房间
     */
    @SuppressLint("CheckResult")
    public void enterRoom(@NonNull RoomInfo roomInfo, int position, String roomPwd, String labelId) {
        // A target whose uid equals the public chat hall uid is rejected through the same "13002"
        // branch as a missing room, which calls onTimeUpdated on the view. The hall uid must be
        // numeric, otherwise Long.parseLong throws here.
        if (!TextUtils.isEmpty(PublicChatHallDataManager.get().getPublicChatHallUid())
                && Objects.equals(roomInfo.getUid(), Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid()))
        ) {
            handleEnterRoomError(new Throwable("13002"));
            return;
        }

        //已在该房间内时不再请求接口
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Re-entering the room that is already current (same uid) shows the empty state and makes
        // no request. A different current room is left first through exitCurrentRoom.
        if (currentRoomInfo != null) {
            if (currentRoomInfo.getUid() == roomInfo.getUid()) {
                getMvpView().showEmptyState();
                return;
            } else {
                exitCurrentRoom();
            }
        }
        AvRoomDataManager.get().updateServiceRoomInfo(roomInfo);
        StatisticManager.Instance().onEvent("room_list_type", "区分房间类型:" + roomInfo.getRoomTypeLable());
        // Chain order: the enter request (fixed argument 3), then loadRoomFromEnterResult unpacks
        // the extension and queries mic entries. parseMicQueueMembers then fills seats,
        // fetchMicQueueMembers adds member details, and the RTC engine starts before the result
        // moves to the main thread. An error thrown in any step ends in handleEnterRoomError.
        avRoomModel.enterRoom(roomInfo.getRoomId(), 3, position, roomPwd, labelId)
                .flatMap(this::loadRoomFromEnterResult)
                .map(this::parseMicQueueMembers)
                .flatMap(this::fetchMicQueueMembers)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .doOnNext(r -> AudioEngineManager.get().startRtcEngine(AuthModel.get().getCurrentUid(), roomInfo.getAudioSdkType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onRoomEntered(roomInfo, position, labelId, r), this::handleEnterRoomError);
    }


    public void exitCurrentRoom() {
        // A successful exit passes the returned RoomInfo to the view's onRoomEntered; failures are
        // ignored.
        avRoomModel.exitRoom(new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onRoomEntered(data);
                }
            }

            @Override
            public void onFail(int code, String error) {}
        });
    }

    public void loadRoomMonsters() {
        // onMonsterInfoResult receives either the result or the throwable.
        MonsterHuntingModel.get().getRoomMonsterList()
                .compose(bindToLifecycle())
                .subscribe(this::onMonsterInfoResult);

    }

    /**
     * No-op without a current room. It passes the room id as a string plus the current uid, and
     * the result is not observed here.
     */
    public void fetchNormalChatMembers() {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        long currentUid = AuthModel.get().getCurrentUid();
        String roomId = String.valueOf(mCurrentRoomInfo.getRoomId());
        avRoomModel.getNormalChatMember(roomId, currentUid);
    }


    @SuppressLint("CheckResult")
    public void loadSuperAdmins() {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        // Each super-admin user becomes a ChatRoomMember with the account set to its uid string,
        // its avatar and its nick. The collected list replaces the shared super-admin list; an
        // empty response sets an empty list.
        HallModel.get().getRoomSuperAdminList(mCurrentRoomInfo.getUid())
                .compose(bindToLifecycle())
                .toObservable()
                .flatMap(Observable::fromIterable)
                .map(user -> {
                    ChatRoomMember member = new ChatRoomMember();
                    member.setAccount(String.valueOf(user.getUid()));
                    member.setAvatar(user.getAvatar());
                    member.setNick(user.getNick());
                    return member;
                }).toList()
                .subscribe(chatRoomMembers -> AvRoomDataManager.get().setAllRoomSuperAdminList(chatRoomMembers));
    }

    /**
     * Exactly one of result and throwable is set. A successful result with non-null data is shown,
     * a failed result has its error text toasted, and a throwable is only printed.
     */
    private void onMonsterInfoResult(ServiceResult<MonsterInfo> result, Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
        } else {
            if (result.isSuccess()) {
                MonsterInfo monster = result.getData();
                if (monster != null) {
                    getMvpView().showMonsterInfo(monster);
                }
            } else if (!result.isSuccess()) {
                getMvpView().showToast(result.getError());
            }
        }
    }

    /**
     * Errors of any other type are ignored.
     */
    private void onRoomLimitError(Throwable throwable) throws Exception {
        if (throwable instanceof PmRoomLimitException) {
            if (getMvpView() != null) {
                getMvpView().onRequestFailed(throwable);
            }
        }
    }

    private void reportError(Throwable throwable) throws Exception {
        if (getMvpView() != null) {
            getMvpView().onLoadError(throwable);
        }
    }

    /**
     * Four outcomes. A null result reports a network error. A success with no data, room id 0 or
     * an invalid room calls onTimeUpdated with roomId parsed as a long. A success with a valid
     * room updates the view. A failed result is turned into a Throwable by RxHelper and reported.
     */
    private void handleRoomResult(String roomId, RoomResult info) throws Exception {
        if (info == null) {
            if (getMvpView() != null) {
                getMvpView().onLoadError(new Throwable("网络错误"));
            }
        } else if (info.isSuccess()) {
            RoomInfo roomInfo = info.getData();
            if (roomInfo == null || roomInfo.getRoomId() == 0 || !roomInfo.isValid()) {
                if (getMvpView() != null) {
                    getMvpView().onTimeUpdated(AccountUtil.parseLong(roomId));
                }
            } else {
                // The queue check loads only the first page (page 1, size 20). The view update
                // below does not wait for it; the event is posted later if that page has anyone.
                if (AvRoomDataManager.get().isRoomInQueuingMicMode(roomInfo)) {
                    // 排麦模式下查看排麦队列是否有人
                    MicQueueModel.get().loadMicQueueList(roomInfo.getUid(), 1, 20)
                            .subscribe((r, throwable) -> {
                                if (throwable == null) {
                                    List<QueuingMicMemeberInfo> queue = r.getQueue();
                                    if (queue != null && queue.size() > 0) {
                                        EventBus.getDefault().post(new QueuingMicNotEmptyEvent());
                                    }
                                }
                            });
                }
                if (getMvpView() != null) {
                    getMvpView().onRoomUpdated(roomInfo);
                }
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().onLoadError(RxHelper.createThrowable(info));
            }
        }
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // Polling runs for the whole presenter lifetime, whether or not a room is entered.
        startOnlineNumberPolling();
    }

    //每10秒轮询房间在线人数，人数不超过10时扣除超管数量
    private void startOnlineNumberPolling() {
        // First tick after 1 second, then every 10 seconds, on the executor from ExecutorProvider.
        Observable.interval(1, 10, TimeUnit.SECONDS, Schedulers.from(ExecutorProvider.get().getExecutor()))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        onlineNumberDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks are skipped while no room is current, but the interval keeps
                        // running.
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo == null) {
                            return;
                        }
                        Log.d("AvRoomPresenter", "onNext: roomInfo in startGetOnlineMemberNumberJob: " + roomInfo);
                        Log.d("AvRoomPresenter", "onNext: has login in IM: " + AuthModel.get().isImLogin());
                        // Each tick's request is bound to DESTROY on its own and delivered on the
                        // main thread, so the view callbacks below run there.
                        avRoomModel.startGetOnlineMemberNumberJob(roomInfo.getRoomId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                                .subscribe(new Consumer<ChatRoomInfo>() {
                                    @Override
                                    public void accept(ChatRoomInfo chatRoomInfo) throws Exception {
                                        if (chatRoomInfo == null) {
                                            return;
                                        }
                                        int count = chatRoomInfo.getOnlineUserCount();
                                        // Small rooms hide super admins from the count, floored at
                                        // zero. For example, 7 online with 3 admins gives 4, and 2
                                        // online with 5 admins gives 0. A count of 12 is left
                                        // unchanged.
                                        if (count <= 10) {
                                            int adminCount = SuperAdminDataMrg.get().getSAdminList().size();
                                            count -= adminCount;
                                            if (count < 0) {
                                                count = 0;
                                            }
                                        }
                                        // The same adjusted count is written to the current room,
                                        // the view and SuperAdminDataMrg.
                                        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                            AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = count;
                                        }
                                        if (getMvpView() != null) {
                                            getMvpView().onCountChanged(count);
                                        }
                                        SuperAdminDataMrg.get().updateList(count);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Stops future ticks; in-flight count requests are already bound to DESTROY.
        if (onlineNumberDisposable != null) {
            onlineNumberDisposable.dispose();
            onlineNumberDisposable = null;
        }
    }

    /**
     * Maps the throwable's message to a view action. "13002" and "404" call onTimeUpdated with the
     * room uid, "13003" only hides loading, "-1101" also leaves the current room, and "500" shows
     * nothing. Any other message, including a null one, shows the generic error text.
     */
    private void handleEnterRoomError(Throwable throwable) {
        throwable.printStackTrace();
        String uid = "";
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            uid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        }
        String message = throwable.getMessage();
        // A switch on a null String throws, so a null message is turned into "" and falls to the
        // default branch.
        switch (message == null ? "" : message) {
            case "13001":
                if (getMvpView() != null) {
                    getMvpView().onErrorResult(-1, "IM主连接状态异常");
                }
                break;
            case "13002":
            case "404":
                if (getMvpView() != null) {
                    getMvpView().onTimeUpdated(AvRoomDataManager.get().getRoomUid());
                }
                break;
            case "403":
                if (getMvpView() != null) {
                    getMvpView().onErrorResult(-1, "无权限");
                }
                break;
            case "414":
                if (getMvpView() != null) {
                    getMvpView().onErrorResult(-1, "参数错误");
                }
                break;
            case "13003":
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                }
                break;
            case "-1101":
                // "-1101" comes from loadRoomFromEnterResult when the IM result lacks room info or
                // a mic queue, so the half-entered room is exited before the error shows.
                exitCurrentRoom();
                if (getMvpView() != null) {
                    getMvpView().onErrorResult(-1, "网络异常");
                }
                break;
            case "500":
                break;
            default:
                if (getMvpView() != null) {
                    getMvpView().onErrorResult(-1, "网络异常");
                }
                break;
        }
        // Runs after every branch, including "500", so listeners on the chat-room event stream
        // always get event 20 after an entry failure.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
    }

    /**
     * With no accounts, it emits the shared queue map as it is. Otherwise it fetches IM member
     * details for those accounts and writes each into the map on the main thread. It then emits
     * that same shared map object.
     */
    private Observable<SparseArray<RoomQueueInfo>> fetchMicQueueMembers(@Nullable List<String> accounts) {
        if (CollectionUtils.isEmpty(accounts)) {
            return Observable.just(AvRoomDataManager.get().mMicQueueMemberMap);
        } else {
            return IMNetEaseManager.get().fetchRoomMembersByIds(accounts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(infos -> {
                        //设置上麦成员信息
                        for (ChatRoomMember roomMember : infos) {
                            AvRoomDataManager.get().updateQueueChatRoomMemberExtension(roomMember);
                        }
                        return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                    }).toObservable();
        }
    }

    /**
     * Each entry key is a mic position number and its value is a JSON object decoded as
     * MicMemberInfo. Positions not already in the queue map are skipped. A non-numeric key throws
     * NumberFormatException, which reaches handleEnterRoomError's default branch.
     */
    private List<String> parseMicQueueMembers(@Nullable List<Entry<String, String>> entries) {
        List<String> accounts = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entries)) {
            JsonParser jsonParser = new JsonParser();
            for (Entry<String, String> entry : entries) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                if (roomQueueInfo != null) {
                    // The value must be a JSON object; getAsJsonObject throws otherwise, ending
                    // the enter chain.
                    JsonObject parse = jsonParser.parse(entry.value).getAsJsonObject();
                    if (parse != null) {
                        MicMemberInfo micMemberInfo = gson.fromJson(parse, MicMemberInfo.class);
                        accounts.add(micMemberInfo.getAccount());
                        roomQueueInfo.mChatRoomMember = micMemberInfo;
                    }
                    // Re-puts the same object under the same key; the member was already set on it
                    // above.
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.valueOf(entry.key), roomQueueInfo);
                }
            }
        }

        // Reports how many seats were parsed; for example, three occupied entries send "3".
        Map<String, String> map = new HashMap<>();
        map.put("mic_user_num", String.valueOf(accounts.size()));
        StatisticManager.Instance().onEvent(
                "room_mike_show",
                "房间麦位曝光",
                map);
        return accounts;
    }

    @Nullable
    private ObservableSource<List<Entry<String, String>>> loadRoomFromEnterResult(EnterChatRoomResultData result) {
        // The raw result is stored before any check, even when it is null.
        AvRoomDataManager.get().mEnterChatRoomResultData = result;
        if (result == null) {
            return Observable.error(new Throwable("-1101"));
        } else {
            ChatRoomInfo info = result.getRoomInfo();
            if (info == null) {
                return Observable.error(new Throwable("-1101"));
            } else {
                // 从 IM 回来的初始值设置
                AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = info.getOnlineUserCount();

                // 拿到 IM 中 extension 字段加载房间数据
                Map<String, Object> extension = info.getExtension();
                if (extension != null) {
                    // 获取房间信息
                    String avRoomInfo = (String) extension.get("roomInfo");
                    if (!TextUtils.isEmpty(avRoomInfo)) {
                        // The RoomInfo decoded from the extension replaces the current one. It
                        // takes its room id from the IM room id string and keeps the old
                        // red-envelope switch and onlineNum.
                        RoomInfo value = gson.fromJson(avRoomInfo, RoomInfo.class);
                        value.setRoomId(Long.parseLong(info.getRoomId()));
                        //红包开关字段保留之前的值
                        value.setServerRedEnvelopeSwitch(AvRoomDataManager.get().mCurrentRoomInfo.serverRedEnvelopeSwitch);
                        value.onlineNum = AvRoomDataManager.get().mCurrentRoomInfo.onlineNum;
                        AvRoomDataManager.get().mCurrentRoomInfo = value;
                    }

                    // 获取麦序信息
                    String micQueueValue = (String) extension.get("micQueue");
                    LogUtils.d(micQueueValue);
                    if (!TextUtils.isEmpty(micQueueValue)) {
                        // Gift-value observers are cleared before the seat map is rebuilt.
                        GiftValueMrg.get().clearObsever();
                        // micQueue is a JSON object mapping position to a JSON string of
                        // RoomMicInfo. Each position becomes a RoomQueueInfo with no member yet.
                        // Listed keys are overwritten, while positions absent from micQueue keep
                        // their old entries.
                        Map<String, String> roomQueueInfoMap = gson.fromJson(micQueueValue, new TypeToken<Map<String, String>>() {
                        }.getType());
                        for (Map.Entry<String, String> entry : roomQueueInfoMap.entrySet()) {
                            AvRoomDataManager.get().mMicQueueMemberMap.put(
                                    Integer.valueOf(entry.getKey()),
                                    new RoomQueueInfo(gson.fromJson(entry.getValue(), RoomMicInfo.class), null)
                            );
                        }
                        // The only path that continues the enter chain; the entries returned here
                        // feed parseMicQueueMembers.
                        return avRoomModel.queryRoomMicInfo(info.getRoomId());
                    }
                }
                // Reached when the extension is null or micQueue is empty, even if the room info
                // was already replaced above.
                return Observable.error(new Throwable("-1101"));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void loadRoomPkAndWishGift() {
        //判断是否开启跨房PK
        if (AvRoomDataManager.get().isOpenAnotherPKMode()) {
            // Runs only in cross-room PK mode and publishes the PK data to roomPkLiveData. In a
            // single room, the remote audio of uid A is muted when A's mic status is 0 and unmuted
            // for any other status.
            RoomPKModel.INSTANCE.getRoomPKData(AvRoomDataManager.get().getRoomUid())
                    .compose(bindToLifecycle())
                    .subscribe(item -> {
                        AvRoomDataManager.get().roomPkLiveData.setValue(item);
                        //单人房时根据对方麦位状态设置远端静音
                        if (AvRoomDataManager.get().isSingleRoom()) {
                            AudioEngineManager.get().setRemoteMute(item.getAUid(), item.getAMicStatus() == 0);
                        }
                    });
        }
        //礼物心愿泡泡曝光
        if (AvRoomDataManager.get().isHasOpenWishGift()
        ) {
            // The exposure event is sent on every call where the wish gift is open, before the
            // list request is made.
            StatisticManager.Instance().onEvent(
                    "wishlist_pop_show",
                    "礼物心愿气泡曝光"
            );
            WishListModel.INSTANCE.getRoomWishGiftListWithJava()
                    .compose(bindToLifecycle())
                    .subscribe(list -> {
                        AvRoomDataManager.get().wishGiftLiveData.setValue(list);
                    });
        }
    }

    /**
     * The popup appears only when a view is attached and the message's roomPopup flag is true.
     */
    private void showRoomPopup(HelloMessageInfo helloMessageInfo) throws Exception {
        if (getMvpView() != null) {
            //getRoomPopup 是否需要展示
            if (helloMessageInfo.getRoomPopup()) {
                getMvpView().showHelloMessage(helloMessageInfo);
            }
        }
    }

    private void showNewUserGift(GiftInfo giftInfo) throws Exception {
        // The flag is cleared first, whatever the view state or gift URL, so the new-user gift is
        // requested only once. The view shows the gift only when its URL is non-empty.
        DemoCache.saveNewUserGift(false);
        if (getMvpView() != null && !TextUtils.isEmpty(giftInfo.getGiftUrl())) {
            getMvpView().showGiftReceived(giftInfo);
        }

    }
}
