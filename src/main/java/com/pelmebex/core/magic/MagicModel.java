/*
 * Process-wide singleton that loads the magic catalogue, sends single and batch magic through
 * Retrofit endpoints and then announces each send in the current chat room. A successful send
 * deducts gold and posts a custom chat-room message. That message goes to
 * IMNetEaseManager.addMessagesImmediately and its attachment is queued. A Handler drains the queue
 * one item per 150 ms tick, turning each attachment into a RoomEvent and a mic charm update.
 * sendMagic and sendBatchMagic look the magic up in the cache filled by getRemoteMagicList, so
 * that load must succeed first.
 */
package com.pelmebex.core.magic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.exception.UnKnowException;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.MagicAllMicAttachment;
import com.pelmebex.core.im.custom.bean.MagicAttachment;
import com.pelmebex.core.im.custom.bean.MagicBatchAttachment;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicMultiReceiverInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.magic.exception.MagicOutOfDateException;
import com.pelmebex.core.magic.toolbox.MagicToolbox;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.retry.ImRetryManager;
import com.pelmebex.core.retry.RetryChatRoomMessage;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.FreezeException;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 魔法业务层
 */
public class MagicModel extends BaseModel implements IMagicModel {
    /**
     * Volatile so the double-checked locking in get() never hands another thread a reference to a
     * partly constructed instance.
     */
    private static volatile IMagicModel model;
    private Api api;
    /**
     * Cached catalogue with noble magic removed; null until getRemoteMagicList succeeds, and
     * replaced on each later success.
     */
    private List<MagicInfo> mMagicInfos;
    /**
     * Attachments of sent magic messages waiting to be parsed; only the handler removes items,
     * oldest first.
     */
    private List<CustomAttachment> magicQueue;
    private UiHandler handler;

    /**
     * Private so instances come only from get(); the no-argument Handler constructor binds to the
     * Looper of the thread that first calls get().
     */
    private MagicModel() {
        api = ApiFactory.create(Api.class);
        magicQueue = new ArrayList<>();
        handler = new UiHandler(this);
    }

    /**
     * 重置魔法类型并过滤掉贵族魔法
     */
    private List<MagicInfo> filterNobleMagic(List<MagicInfo> originMagicInfos) {
        // Resets magicType to 0 on every input item, noble ones included, so the passed list
        // itself is modified. The returned list is new and holds only the non-noble items in input
        // order. A null input yields an empty list rather than null.
        List<MagicInfo> filterList = new ArrayList<>();
        if (originMagicInfos == null) {
            return filterList;
        }
        for (int i = 0; i < originMagicInfos.size(); i++) {
            originMagicInfos.get(i).setMagicType(0);
            if (!originMagicInfos.get(i).isNobleMagic()) {
                filterList.add(originMagicInfos.get(i));
            }
        }
        return filterList;
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static IMagicModel get() {
        if (model == null) {
            synchronized (MagicModel.class) {
                if (model == null) {
                    model = new MagicModel();
                }
            }
        }
        return model;
    }

    /**
     * Receives the outcome of a chat-room send. On success the message is shown immediately and
     * its attachment is queued for parsing; on failure only the stack trace is printed.
     */
    private void onSendMagicMessage(ChatRoomMessage message, Throwable throwable) {
        if (message != null) {
            IMNetEaseManager.get().addMessagesImmediately(message);
            onSendRoomMessageSuccess(message);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * 本地模拟消息队列添加
     */
    private void onSendRoomMessageSuccess(ChatRoomMessage msg) {
        // Only custom messages whose header is the send-magic type are queued. A tick is scheduled
        // only when the queue goes from empty to one item, because the handler reschedules itself
        // while items remain. Example: three sends queued within 150 ms are parsed at about 150,
        // 300 and 450 ms.
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
                this.magicQueue.add(customAttachment);
                if (this.magicQueue.size() == 1) {
                    this.handler.sendEmptyMessageDelayed(0, 150L);
                }
            }
        }
    }

    /**
     * 通用解析聊天室魔法消息入口
     */
    private void parseChatRoomAttachment(CustomAttachment customAttachment) {
        // Picks the RoomEvent by sub type. Single magic carries its MagicReceivedInfo. All-mic and
        // batch both raise RECEIVED_ALL_MIC_MAGIC; batch data is first converted to
        // MultiMagicReceivedInfo, so listeners get one shape.
        if (customAttachment.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
            return;
        }

        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
            MagicAttachment magicAttachment = (MagicAttachment) customAttachment;
            IMNetEaseManager.get()
                    .getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(RoomEvent.RECEIVED_SINGLE_MAGIC)
                            .setMagicReceivedInfo(magicAttachment.getMagicReceivedInfo()));

        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
            MagicAllMicAttachment magicAllMicAttachment = (MagicAllMicAttachment) customAttachment;
            IMNetEaseManager.get()
                    .getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(RoomEvent.RECEIVED_ALL_MIC_MAGIC)
                            .setMultiMagicReceivedInfo(magicAllMicAttachment.getMultiMagicReceivedInfo()));
        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC) {
            MagicBatchAttachment magicBatchAttachment = (MagicBatchAttachment) customAttachment;
            IMNetEaseManager.get()
                    .getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(RoomEvent.RECEIVED_ALL_MIC_MAGIC)
                            .setMultiMagicReceivedInfo(MagicToolbox.transformToMultiMagicReceivedInfo(magicBatchAttachment.getMagicMultiReceiverInfo())));
        }

        // Runs after the event is emitted, so listeners see the magic event before mic charm
        // values change; sub types matching no branch are ignored there too.
        handleMagicGiftValue(customAttachment);
    }

    /**
     * Wraps a batch-send result in a MagicBatchAttachment addressed to the current room id and
     * sends it through ImRetryManager. When there is no current room or no result, it returns an
     * error Single instead.
     */
    private Single<RetryChatRoomMessage> sendBatchMagicMessage(MagicMultiReceiverInfo magicReceiverInfo) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null || magicReceiverInfo == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long selfUid = AuthModel.get().getCurrentUid();
        MagicBatchAttachment magicBatchAttachment = new MagicBatchAttachment();
        magicBatchAttachment.setMagicMultiReceiverInfo(magicReceiverInfo);
        ChatRoomMessage roomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", magicBatchAttachment);
        return ImRetryManager.sendRoomGiftMsg(roomCustomMessage);
    }

    /**
     * Builds the whole-mic variant: a MagicAllMicAttachment that also carries the sender's uid as
     * a string, sent through ImRetryManager like the batch message.
     */
    private Single<RetryChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null || multiMagicReceivedInfo == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long selfUid = AuthModel.get().getCurrentUid();
        MagicAllMicAttachment magicAllMicAttachment = new MagicAllMicAttachment();
        magicAllMicAttachment.setUid(selfUid + "");
        magicAllMicAttachment.setMultiMagicReceivedInfo(multiMagicReceivedInfo);
        ChatRoomMessage roomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", magicAllMicAttachment);
        return ImRetryManager.sendRoomGiftMsg(roomCustomMessage);
    }

    @Override
    public Single<List<MagicInfo>> getLocalMagicList() {
        // Serves the cache when it has entries; a null or empty cache falls through to a network
        // load, which refills it.
        if (!CollectionUtils.isEmpty(mMagicInfos)){
            return Single.just(mMagicInfos);
        }
        return getRemoteMagicList();
    }

    @Override
    @Nullable
    public MagicInfo getMagicInfo(int magicId) {
        // Searches with a probe MagicInfo built from the id, so a match depends on
        // MagicInfo.equals. Returns null before the catalogue is loaded or when the id is absent.
        if (CollectionUtils.isEmpty(mMagicInfos)){
            return null;
        }
        int index = mMagicInfos.indexOf(new MagicInfo(magicId));
        if (index == -1){
            return null;
        }
        return mMagicInfos.get(index);
    }

    @Override
    public Single<List<MagicInfo>> getRemoteMagicList() {
        return this.api.getMagicList()
                .compose(new Transformer<>())
                .flatMap(serviceResult -> {
                    if (serviceResult == null) {
                        return Single.error(new Throwable("获取魔法列表失败,未知错误"));
                    }
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(filterNobleMagic(serviceResult.getData()));
                    } else if (serviceResult.isSuccess() && serviceResult.getData() == null) {
                        return Single.error(new Throwable("获取魔法列表失败,魔法列表信息为null"));
                    } else {
                        return Single.error(new Throwable("获取魔法列表失败,错误码：" + serviceResult.getCode()));
                    }
                }).doOnSuccess(magicInfos -> {
                    // Stores the list for getLocalMagicList and getMagicInfo; running the filter
                    // again yields a new list with the same items.
                    mMagicInfos = filterNobleMagic(magicInfos);
                });
    }

    @Override
    public Single<List<MagicInfo>> getTargetMagicWall(long targetUid) {
        // Passes orderType 1 to the magic-wall endpoint; unlike the catalogue, the data is neither
        // filtered nor cached.
        return this.api.getReceivedMagicList(targetUid, 1)
                .compose(new Transformer<>())
                .flatMap(serviceResult -> {
                    if (serviceResult == null) {
                        return Single.error(new Throwable("获取魔法墙失败,未知错误"));
                    }
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(serviceResult.getData());
                    } else if (serviceResult.isSuccess() && serviceResult.getData() == null) {
                        return Single.error(new Throwable("获取魔法墙失败,魔法墙信息为null"));
                    } else {
                        return Single.error(new Throwable("获取魔法墙失败,错误码：" + serviceResult.getCode()));
                    }
                });
    }

    /**
     * 将所有和麦上榜单数值相关的->单个魔法消息、全麦魔法消息 更新透传
     */
    @Override
    public void handleMagicGiftValue(CustomAttachment customAttachment) {
        // Null and non-magic attachments are ignored. Each of the three magic sub types is
        // converted by GiftValueCommonUpdate.transformMagic into a mic charm update for
        // GiftValueMrg; other sub types do nothing.
        if (customAttachment == null) {
            return;
        }
        //过滤非魔法消息
        if (customAttachment.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
            return;
        }

        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
            MagicAttachment magicAttachment = (MagicAttachment) customAttachment;
            GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformMagic(magicAttachment.getMagicReceivedInfo()));
        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
            MagicAllMicAttachment magicAllMicAttachment = (MagicAllMicAttachment) customAttachment;
            GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformMagic(magicAllMicAttachment.getMultiMagicReceivedInfo()));
        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC) {
            MagicBatchAttachment mMagicBatchAttachment = (MagicBatchAttachment) customAttachment;
            GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformMagic(mMagicBatchAttachment.getMagicMultiReceiverInfo()));
        }
    }

    @Override
    public Single<MagicMultiReceiverInfo> sendBatchMagic(int magicId, int num, List<Long> targetUids, boolean isWholeMagic) {
        MagicInfo magicInfo = getMagicInfo(magicId);
        // Fails with UnKnowException before any request when the magic is not cached (catalogue
        // not loaded or id unknown) or when there are no targets.
        if (magicInfo == null || targetUids == null || targetUids.size() <= 0) {
            return Single.error(new UnKnowException());
        }
        long selfUid = AuthModel.get().getCurrentUid();
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Joins the targets into the comma-separated targetUids field: [101, 202] becomes
        // "101,202," and deleteCharAt drops the trailing comma to give "101,202". The non-empty
        // check above guarantees there is a comma to remove.
        StringBuilder targetUidStrBuilder = new StringBuilder();
        for (int i = 0; i < targetUids.size(); i++) {
            targetUidStrBuilder.append(targetUids.get(i));
            targetUidStrBuilder.append(",");
        }
        targetUidStrBuilder.deleteCharAt(targetUidStrBuilder.length() - 1);
        return api.sendBatchMagic(selfUid, roomUid, targetUidStrBuilder.toString(), magicId, num)
                .compose(new Transformer<>())
                .flatMap(serviceResult -> {
                    // Before the server result is emitted, it gets the path animation, explode
                    // animation and position of the cached catalogue entry.
                    MagicMultiReceiverInfo magicMultiReceiverInfo = serviceResult.getData();
                    if (serviceResult.isSuccess() && magicMultiReceiverInfo != null) {
                        magicMultiReceiverInfo.setPathAnim(magicInfo.getPathAnim());
                        magicMultiReceiverInfo.setExplodeAnim(magicInfo.getExplodeAnim());
                        magicMultiReceiverInfo.setPosition(magicInfo.getPosition());
                        return Single.just(magicMultiReceiverInfo);
                    }
                    // Maps failure codes to typed exceptions: 31005 to BalanceNotEnoughExeption,
                    // 8000 to MagicOutOfDateException and 402 to FreezeException; any other
                    // failure becomes UnKnowException.
                    if (serviceResult.getCode() == 31005) {
                        return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                    }
                    if (serviceResult.getCode() == 8000){
                        return Single.error(new MagicOutOfDateException(serviceResult.getMessage()));
                    }
                    if (serviceResult.getCode() == 402){
                        return Single.error(new FreezeException(serviceResult.getMessage()));
                    }
                    return Single.error(new UnKnowException());
                }).doOnSuccess(new Consumer<MagicMultiReceiverInfo>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(MagicMultiReceiverInfo magicMultiReceiverInfo) throws Exception {
                        //扣除金额
                        PayModel.get().minusGold(magicInfo.getPrice() * targetUids.size());
                        Single<RetryChatRoomMessage> sendSingleSingle = sendBatchMagicMessage(magicMultiReceiverInfo);
                        (isWholeMagic ? sendMultiMagicMessage(MagicToolbox.transformToMultiMagicReceivedInfo(magicMultiReceiverInfo)) : sendSingleSingle).subscribe((retryChatRoomMessage, throwable) -> {
                            onSendMagicMessage(retryChatRoomMessage != null ? retryChatRoomMessage.getMessage() : null, throwable);
                        });
                    }
                });
    }

    @Override
    public Single<MagicReceivedInfo> sendMagic(int magicId, long targetUid) {
        MagicInfo magicInfo = getMagicInfo(magicId);
        // Fails early when the magic is not cached, so the catalogue must be loaded before a
        // single send.
        if(magicInfo == null){
            return Single.error(new UnKnowException());
        }
        long fromId = AuthModel.get().getCurrentUid();
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // The session ticket is sent as a form field of the single-send request.
        String ticket = AuthModel.get().getTicket();
        return api.sendSingleMagic(fromId, targetUid, magicId, roomId, ticket)
                .compose(new Transformer<>())
                .flatMap(serviceResult -> {
                    MagicReceivedInfo magicReceivedInfo = serviceResult.getData();
                    if (serviceResult.isSuccess() && magicReceivedInfo != null){
                        magicReceivedInfo.setPathAnim(magicInfo.getPathAnim());
                        magicReceivedInfo.setExplodeAnim(magicInfo.getExplodeAnim());
                        magicReceivedInfo.setPosition(magicInfo.getPosition());
                        return Single.just(magicReceivedInfo);
                    }
                    // Uses the batch send's code mapping, except that 402 is not singled out and
                    // falls through to UnKnowException.
                    if (serviceResult.getCode() == 31005) {
                        return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                    }
                    if (serviceResult.getCode() == 8000){
                        return Single.error(new MagicOutOfDateException(serviceResult.getMessage()));
                    }
                    return Single.error(new UnKnowException());
                }).doOnSuccess(new Consumer<MagicReceivedInfo>() {
                    @Override
                    public void accept(MagicReceivedInfo magicReceivedInfo) throws Exception {
                        //扣除金额
                        PayModel.get().minusGold(magicInfo.getPrice());
                        MagicModel.get().sendSingleMagicMessage(magicReceivedInfo).subscribe((chatRoomMessage, throwable) -> {
                            onSendMagicMessage(chatRoomMessage, throwable);
                        });
                    }
                });
    }

    @Override
    public Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo magicReceivedInfo) {
        // Unlike the batch and all-mic builders, this one sends through IMNetEaseManager directly
        // rather than ImRetryManager, and it errors when there is no current room or no result.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null || magicReceivedInfo == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long selfUid = AuthModel.get().getCurrentUid();
        MagicAttachment magicAttachment = new MagicAttachment();
        magicAttachment.setUid(selfUid + "");
        magicAttachment.setMagicReceivedInfo(magicReceivedInfo);
        ChatRoomMessage roomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() +"", magicAttachment);
        return IMNetEaseManager.get().sendChatRoomMessage(roomCustomMessage, false);
    }

    /**
     * Static nested class holding only a weak reference, so pending ticks do not keep the model
     * reachable; if the model is gone, a tick does nothing.
     */
    private static class UiHandler extends Handler {
        WeakReference<MagicModel> mReference;

        UiHandler(MagicModel magicModels) {
            mReference = new WeakReference<>(magicModels);
        }

        @Override
        public void handleMessage(Message msg) {
            MagicModel magicModels = mReference.get();
            if (magicModels == null) {
                return;
            }
            super.handleMessage(msg);
            // Takes at most one attachment per tick, oldest first, and reschedules only while
            // items remain, so the queue drains at one item per 150 ms.
            if (magicModels.magicQueue.size() > 0) {
                CustomAttachment remove = magicModels.magicQueue.remove(0);
                if (remove != null) {
                    magicModels.parseChatRoomAttachment(remove);
                }
            }
            if (magicModels.magicQueue.size() > 0) {
                this.sendEmptyMessageDelayed(0, 150L);
            }
        }
    }

    /**
     * Retrofit endpoints created by ApiFactory; the form-encoded POSTs send each parameter as a
     * named form field.
     */
    private interface Api {
        /**
         * targetUids receives the comma-joined id string built in sendBatchMagic, and giftMagicNum
         * carries the num argument unchanged.
         */
        @FormUrlEncoded
        @POST("/giftmagic/v1/batch/send")
        Single<ServiceResult<MagicMultiReceiverInfo>>  sendBatchMagic(@Field("uid") long uid,
                                                                      @Field("roomUid")long roomUid,
                                                                      @Field("targetUids")String targetUids,
                                                                      @Field("giftMagicId")int giftMagicId,
                                                                      @Field("giftMagicNum") int giftMagicNum);

        /**
         * The catalogue request is a POST with no parameters; its result goes through the success
         * and data checks in getRemoteMagicList.
         */
        @POST("/giftmagic/list")
        Single<ServiceResult<List<MagicInfo>>> getMagicList();

        /**
         * 获取魔法墙
         */
        @GET("/magicwall/get")
        Single<ServiceResult<List<MagicInfo>>> getReceivedMagicList(@Query("uid") long uid, @Query("orderType") int orderType);

        /**
         * 赠送全麦魔法
         *
         * @param uid          送礼人id
         * @param targetUid    收礼人id列表
         *  @param roomUid      房间uid
         * @param giftMagicNum 魔法id
         */
        @FormUrlEncoded
        @POST("/giftmagic/v1/send/wholemicro")
        Single<ServiceResult<MultiMagicReceivedInfo>> sendAllMicMagic(@Field("uid") long uid,
                                                                      @Field("targetUids") String targetUid,
                                                                      @Field("giftMagicId") int giftMagicNum,
                                                                      @Field("roomUid") long roomUid,
                                                                      @Field("ticket") String ticket);

        /**
         * @param fromUid      送礼人id
         * @param magicReceivedId 收礼人id
         * @param giftMagicId 魔法id
         * @param roomUid      房间uid
         */
        @FormUrlEncoded
        @POST("/giftmagic/v1/send/single")
        Single<ServiceResult<MagicReceivedInfo>> sendSingleMagic(@Field("uid") long fromUid,
                                                                 @Field("targetUid") long magicReceivedId,
                                                                 @Field("giftMagicId") int giftMagicId,
                                                                 @Field("roomUid") long roomUid,
                                                                 @Field("ticket") String ticket);
    }
}
