/*
 * Tracks the monsters announced over NetEase IM and serves monster-hunting HTTP requests from a
 * single shared instance. Creating that instance registers a global broadcast observer. Each
 * broadcast body with the monster-hunting header is merged into the static monsterList through
 * refreshMonster, which posts a MonsterUpdateEvent and starts one shared countdown that lowers
 * each monster's beforeAppearSeconds once a second. Knocked-away or defeated monsters are dropped
 * from the list after a delay. Monster-hunting messages reported as sent are queued in magicQueue,
 * and UiHandler drains them one every 150 ms, each becoming a RoomEvent on the chat-room event
 * stream.
 */
package com.pelmebex.core.monsterhunting.model;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.BaseProtocol;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.MonsterAttackAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.monsterhunting.bean.MonsterAttackInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterHuntingResult;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.core.monsterhunting.rxevent.MonsterUpdateEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MonsterHuntingModel extends BaseModel implements IMonsterHuntingModel {
    private static volatile IMonsterHuntingModel instance;
    /**
     * Handler() binds to the Looper of the thread that builds the model, so the first get() call
     * must come from a thread that has a Looper.
     */
    private UiHandler handler = new UiHandler(this);
    private Api api = ApiFactory.create(Api.class);
    /**
     * FIFO of sent attack attachments with the oldest at index 0;
     * onSendMonsterAttackMessageSuccess appends and UiHandler removes.
     */
    private List<CustomAttachment> magicQueue = new ArrayList<>();

    public static IMonsterHuntingModel get() {
        if (instance == null) {
            synchronized (MonsterHuntingModel.class) {
                if (instance == null)
                    instance = new MonsterHuntingModel();
            }
        }
        return instance;
    }

    private static final String TAG = MonsterHuntingModel.class.getSimpleName();
    /**
     * refreshMonster replaces an entry that has the same monster id instead of adding a second
     * one, and the delayed removals take entries out by that id.
     */
    private static final List<MonsterProtocol.DataBean> monsterList = new LinkedList<>();

    /**
     * Null while no countdown runs; startCountTime creates a timer only when it is null, and
     * onFinish resets it.
     */
    private static volatile CountDownTimer countDownTimer;

    private interface Api {
        @GET("/v1/monster/query")
        Single<ServiceResult<MonsterInfo>> queryMonstersInfo(
                @Query("monsterIds") String[] monsterIds,
                @Query("ticket") String ticket
        );

        /**
         * @param monsterId     怪物id
         * @param roomUid       房间id
         * @param magicId       魔法id
         */
        @FormUrlEncoded
        @POST("/v1/monster/attack")
        Single<ServiceResult<MonsterAttackInfo>> attackMonster(
                @Field("uid") String uid,
                @Field("monsterId") String monsterId,
                @Field("roomUid") String roomUid,
                @Field("magicId") String magicId,
                @Field("ticket") String ticket
                );

        @GET("/v1/monster/ongoing")
        Single<ServiceResult<MonsterInfo>> getRoomMonsterList(
                @Query("roomUid") String roomUid,
                @Query("ticket") String ticket
        );

        @GET("v1/monster/list")
        Single<ServiceResult<List<MonsterProtocol.DataBean>>> getMonsterList(
                @Query("roomId") String roomId,
                @Query("ticket") String ticket
        );

        @GET("/v1/monster/draw/result")
        Single<ServiceResult<MonsterHuntingResult>> getRoomMonsterHuntingResult(@Query("monsterId") String monsterId, @Query("ticket") String ticket);
    }

    /**
     * Registration happens in the constructor, so each constructed instance adds its own broadcast
     * observer.
     */
    private MonsterHuntingModel() {
        registerMonsterBroadcastMessage();
    }

    /**
     * Parse failures of the outer protocol are swallowed and the message is ignored. Otherwise the
     * sub-type picks one of three cases: an update, a knock-away (status 4) or a result (status
     * 3).
     */
    private void onReceivedNimBroadcastMessage(String jsonString) {
        AbsNimLog.e("mylog","广播" + jsonString);
        BaseProtocol baseProtocol = null;
        try {
            baseProtocol = JSON.parseObject(jsonString, BaseProtocol.class);
        } catch (Exception e) {
        }
        if (baseProtocol == null) return;
        if (baseProtocol.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING) return;

        switch (baseProtocol.getSecond()) {
            // A new or changed monster is merged into the list by id.
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING: {
                MonsterProtocol monsterProtocol = JSON.parseObject(jsonString, MonsterProtocol.class);
                MonsterProtocol.DataBean monster = monsterProtocol.getData();
                refreshMonster(monster);
                break;
            }
            case CustomAttachment.CUSTOM_NOTI_SUB_GAME_END: {
                MonsterProtocol monsterProtocol = JSON.parseObject(jsonString, MonsterProtocol.class);
                MonsterProtocol.DataBean monster = monsterProtocol.getData();
                Log.e(TAG, String.format("hotFragment: first: %s, second: %s", String.valueOf(baseProtocol.getFirst()), String.valueOf(baseProtocol.getSecond())));
                Log.e(TAG, String.format("hotFragment: status: %s, notifyMessage: %s", monster.getMonsterStatus(), monster.getNotifyMessage()));
                // The monster is first refreshed so the UI can show status 4, then removed 10 s
                // later on the main thread.
                if (monster.getMonsterStatus() == 4) {   // 广播到怪物被击飞地图上应该要取消
                    refreshMonster(monster);
                    // 给10s 显示击飞动画
                    Single.just(monster).delay(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MonsterProtocol.DataBean>() {
                        @Override
                        public void accept(MonsterProtocol.DataBean bean) throws Exception {
                            // Only the first entry with that id is removed, and an update is
                            // posted only then. If getMonsterList cleared the list in the
                            // meantime, nothing is posted. The loop breaks right after remove, so
                            // the cached size is never used on the shorter list.
                            int size = monsterList.size();
                            for (int i = 0; i < size; i++) {
                                if (monsterList.get(i).getMonsterId() == bean.getMonsterId()) {
                                    monsterList.remove(i);
                                    EventBusHelper.post(new MonsterUpdateEvent(monsterList));
                                    break;
                                }
                            }
                        }
                    });
                }
                break;
            }
            case CustomAttachment.CUSTOM_NOTI_SUB_GAME_RESULT: {
                // getData is turned back into JSON text so fastjson can bind it to
                // MonsterHuntingResult.
                MonsterHuntingResult monsterHuntingResult = JSON.parseObject(JSON.toJSONString(baseProtocol.getData()), MonsterHuntingResult.class);
                Log.e(TAG, String.format("hotFragment: first: %s, second: %s", String.valueOf(baseProtocol.getFirst()), String.valueOf(baseProtocol.getSecond())));
                if (monsterHuntingResult.getMonster() != null) {
                    Log.e(TAG, String.format("hotFragment: status: %s, notifyMessage: %s", monsterHuntingResult.getMonster().getMonsterStatus(), monsterHuntingResult.getMonster().getNotifyMessage()));
                }
                // A result that carries no monster changes nothing.
                if (monsterHuntingResult.getMonster() == null) break;
                // A defeated monster (status 3) stays in the list for 30 s before the same
                // removal-by-id runs.
                if (monsterHuntingResult.getMonster().getMonsterStatus() == 3) {     // 广播到怪物被击败动画播完之后
                    refreshMonster(monsterHuntingResult.getMonster());
                    Single.just(monsterHuntingResult.getMonster()).delay(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MonsterProtocol.DataBean>() {
                        @Override
                        public void accept(MonsterProtocol.DataBean bean) throws Exception {
                            int size = monsterList.size();
                            for (int i = 0; i < size; i++) {
                                if (monsterList.get(i).getMonsterId() == bean.getMonsterId()) {
                                    monsterList.remove(i);
                                    EventBusHelper.post(new MonsterUpdateEvent(monsterList));
                                    break;
                                }
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Only the attack sub-type is handled. The cast assumes that an attachment with this header
     * and sub-type is a MonsterAttackAttachment, and any other class would throw
     * ClassCastException.
     */
    private void parseChatRoomAttachment(CustomAttachment attachment) {
        if (attachment.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING) return;
        switch (attachment.getSecond()) {
            case CustomAttachment.CUSTOM_NOTI_SUB_GAME_ATTACK: {
                MonsterAttackAttachment monsterAttackAttachment = (MonsterAttackAttachment) attachment;
                RoomEvent roomEvent = new RoomEvent().setEvent(RoomEvent.MONSTER_HUNTING).setMonsterAttackReceiveInfo(monsterAttackAttachment.getMonsterAttackReceiveInfo());
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(roomEvent);
                break;
            }
        }
    }

    /**
     * Searches the list for d's id, replaces the match or appends d, then notifies subscribers.
     * For example, with [id 1, id 2], a d with id 2 replaces index 1, while id 3 is appended at
     * index 2.
     */
    private void refreshMonster(MonsterProtocol.DataBean d) {
        boolean isHave = false;
        for (int i = 0, len = monsterList.size(); i < len; i++) {
            if (monsterList.get(i).getMonsterId() == d.getMonsterId()) {
                isHave = true;
                monsterList.set(i, d);
                break;
            }
        }
        if (!isHave)
            monsterList.add(d);
        EventBusHelper.post(new MonsterUpdateEvent(monsterList));
        // Has no effect while a countdown is already running, so repeated refreshes share one
        // timer.
        startCountTime();
    }

    /**
     * The broadcast content is a JSON object whose "body" string holds the monster protocol JSON;
     * empty content or an empty body is ignored. The trailing true registers the observer.
     */
    private void registerMonsterBroadcastMessage() {
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage message) {
                if (message != null) {
                    String content = message.getContent();
                    Logger.e("全局广播:" + content);
                    if (TextUtils.isEmpty(content)) return;
                    JSONObject jsonObject = JSON.parseObject(content);
                    if (jsonObject == null) return;
                    if (jsonObject.containsKey("body")) {
                        String body = jsonObject.getString("body");
                        if (TextUtils.isEmpty(body)) return;
                        onReceivedNimBroadcastMessage(body);
                    }
                }
            }
        }, true);
    }

    /**
     * Runs a 5-minute timer with 1-second ticks. Each tick lowers every positive
     * beforeAppearSeconds by 1 and posts an update only if something changed. For example, a
     * monster at 400 s is near 100 s when the timer ends, so onFinish starts another round until
     * every countdown reaches 0.
     */
    private void startCountTime() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Cleared before startCountTime is called again; otherwise the null check
                    // there would block the restart.
                    countDownTimer = null;
                    boolean isAppear = false;
                    for (int i = 0, len = monsterList.size(); i < len; i++) {
                        if (monsterList.get(i).getBeforeAppearSeconds() > 0)
                            isAppear = true;
                    }
                    if (isAppear)
                        startCountTime();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    boolean isAppear = false;
                    for (int i = 0, len = monsterList.size(); i < len; i++) {
                        MonsterProtocol.DataBean bean = monsterList.get(i);
                        if (bean.getBeforeAppearSeconds() > 0) {
                            bean.setBeforeAppearSeconds(bean.getBeforeAppearSeconds() - 1);
                            isAppear = true;
                        }
                    }
                    if (isAppear)
                        EventBusHelper.post(new MonsterUpdateEvent(monsterList));
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public Single<ServiceResult<MonsterAttackInfo>> attackMonster(String monsterId, String roomUid, String magicId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        // uid and ticket come from the logged-in user in AuthModel; the caller supplies only the
        // monster, room and magic ids.
        return api.attackMonster(String.valueOf(uid), monsterId, roomUid, magicId, ticket).compose(new Transformer<>());
    }

    @Override
    public void getMonsterList(String roomId,String ticket) {
        // The list is cleared right away, before the response arrives, so subscribers keep stale
        // data until the next event.
        monsterList.clear();
        api.getMonsterList(roomId,ticket).compose(new Transformer<>()).subscribe(new Consumer<ServiceResult<List<MonsterProtocol.DataBean>>>() {
            @Override
            public void accept(ServiceResult<List<MonsterProtocol.DataBean>> listServiceResult) throws Exception {
                List<MonsterProtocol.DataBean> list = listServiceResult.getData();
                // A null or empty result leaves the list empty and posts no event.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                for (int index = 0; index < list.size(); index++) {
                    MonsterProtocol.DataBean d = list.get(index);
                    // Only monsters due within 180 s are kept: 120 is added and 200 is skipped.
                    // Each kept monster posts its own update event.
                    if (d.getBeforeAppearSeconds() <= 180) {
                        refreshMonster(d);
                    }
                }
            }
        });
    }

    @Override
    public Single<ServiceResult<MonsterHuntingResult>> getRoomMonsterHuntingResult(String monsterId) {
        String ticket = AuthModel.get().getTicket();
        return api.getRoomMonsterHuntingResult(monsterId, ticket).compose(new Transformer<>());
    }

    @Override
    public Single<ServiceResult<MonsterInfo>> getRoomMonsterList() {
        // With no current room, the request is never made and the Single fails at once.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return Single.error(new Throwable("房间信息为空"));
        }

        String ticket = AuthModel.get().getTicket();
        return api.getRoomMonsterList(String.valueOf(currentRoomInfo.getUid()), ticket).compose(new Transformer<>());
    }

    @Override
    public void onSendMonsterAttackMessageSuccess(ChatRoomMessage  chatRoomMessage) {
        // Non-custom messages and attachments with another header are ignored.
        if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {   // 发送的IM消息已经成功
            CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING) {  // 怪物协议
                magicQueue.add(customAttachment);
                // A drain is scheduled only when the queue goes from empty to one item. While
                // items remain, a running drain reschedules itself, so adding a second item must
                // not start a parallel chain.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }

    @Override
    public Single<ChatRoomMessage> sendMonsterHuntingMagicMessage(MonsterAttackInfo movableAttackInfo) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // A missing room or missing attack info fails at once without building a message.
        if (currentRoomInfo == null || movableAttackInfo == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long uid = AuthModel.get().getCurrentUid();
        MonsterAttackAttachment movableCardAttachment = new MonsterAttackAttachment();
        movableCardAttachment.setUid(String.valueOf(uid));
        movableCardAttachment.setMonsterAttackInfo(movableAttackInfo);
        // The message goes to the current room's roomId, not its uid, and its attachment carries
        // the sender's uid and the attack info.
        ChatRoomMessage  chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", movableCardAttachment);
        return IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false);
    }

    /**
     * Holds the model only through a weak reference. If the model has been collected, a pending
     * message returns without doing anything.
     */
    private static class UiHandler extends Handler {

        WeakReference<MonsterHuntingModel> mReference;

        UiHandler(MonsterHuntingModel monsterHuntingModel) {
            mReference = new WeakReference<>(monsterHuntingModel);
        }

        @Override
        public void handleMessage(Message msg) {
            MonsterHuntingModel monsterHuntingModel = mReference.get();
            if (monsterHuntingModel == null) return;
            super.handleMessage(msg);
            // 如果队列有魔法消息,则解析然后发送
            if (monsterHuntingModel.magicQueue.size() > 0) {    // 触发这个handle的时候已经是IM消息回来，所以当前还存在的话，那就是下一个发送的
                CustomAttachment customAttachment = monsterHuntingModel.magicQueue.remove(0);
                if (customAttachment != null) {
                    monsterHuntingModel.parseChatRoomAttachment(customAttachment);
                }
            }
            // Schedules the next step while items remain, so a non-empty queue always has one
            // pending message.
            if (monsterHuntingModel.magicQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }
}
