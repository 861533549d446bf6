/*
 * Caches the gift catalogue and the backpack list fetched from the gift service, sends gifts
 * through a form POST, and turns each send result into room messages, balance updates and typed
 * errors. It also paces incoming gift attachments for display. The single instance from get()
 * starts a catalogue fetch when it is built. Lookups such as getGiftInfosByType, findGiftInfoById
 * and getKnapList read the cached fields; while a cache is still null they start a fetch and
 * return an empty list. The personal, team and room send helpers funnel into sendGift, which
 * checks inputs against the caches, calls the API and hands the reply to handleSendGiftResult.
 * Gift attachments from received or sent chat-room messages go into giftQueue, which UiHandler
 * drains one entry every 150 ms into parseChatRoomAttachment for room events and charm updates.
 */
package com.pelmebex.core.gift;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftListInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftSendType;
import com.pelmebex.core.gift.bean.GiftSource;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.gift.bean.SimpleVipInfo;
import com.pelmebex.core.gift.bean.WeekStarInfo;
import com.pelmebex.core.gift.event.UpdateKnapEvent;
import com.pelmebex.core.gift.exception.GiftOutOfDateException;
import com.pelmebex.core.gift.toolbox.GiftToolbox;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.GiftBatchAttachment;
import com.pelmebex.core.im.custom.bean.MultiGiftAttachment;
import com.pelmebex.core.im.custom.bean.MultiLuckyGiftAttachment;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RadishNotEnoughException;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.utils.net.VipLevelNotEnoughException;
import com.pelmebex.core.vip.UserVipInfo;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelmebex.core.gift.bean.GiftType;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GiftModel extends BaseModel implements IGiftModel {
    /**
     * Singleton holder; it is volatile so the double-checked locking in get() publishes a fully
     * built instance to other threads.
     */
    private static volatile IGiftModel model;
    private Api api;
    /**
     * Gift catalogue from the last successful list request. It is null until one succeeds, and
     * each later success replaces it whole.
     */
    private GiftListInfo allGiftListInfo;
    /**
     * Backpack gifts from the last successful backpack request. It is null until then, so
     * getKnapList and findGiftInfoByIdInKnapList see nothing before the first reply.
     */
    private List<GiftInfo> knapList;

    /**
     * Attachments waiting for display, oldest first; addGiftMessage appends to the end and
     * UiHandler removes from the front.
     */
    private List<CustomAttachment> giftQueue ;
    /**
     * Drains giftQueue at a fixed pace. It is created in the constructor, so Android binds it to
     * the Looper of the thread that first calls get().
     */
    private UiHandler handler;
    private GiftModel() {
        api = ApiFactory.create(Api.class);
        giftQueue = new ArrayList<>();
        handler = new UiHandler(this);
        // Starts a catalogue request with no room id at construction. The result only reaches
        // allGiftListInfo through loadGiftInfoList's success hook, so early callers still see an
        // empty cache until the reply arrives.
        loadGiftInfoList(null).subscribe();
    }

    public static IGiftModel get() {
        if (model == null) {
            synchronized (GiftModel.class) {
                if (model == null) {
                    model = new GiftModel();
                }
            }
        }
        return model;
    }

    @Override
    public List<GiftInfo> getGiftInfosByType(String groupId, int type) {
        // While no catalogue is cached, this starts a fetch and answers with an empty list, so the
        // caller must ask again after the reply to see gifts. Each call made in this state starts
        // another request.
        if (allGiftListInfo == null) {
            requestGiftInfos(groupId).subscribe();
            return new ArrayList<>();
        }

        // Type codes outside the switch, and categories the catalogue left null, both give a fresh
        // empty list. Lucky-pool gifts have no case here, although findGiftInfoById does search
        // them.
        List<GiftInfo> giftInfoList = null;
        switch (type) {
            case GiftType.GIFT_TYPE_NORMAL:
                giftInfoList = allGiftListInfo.getNormalGift();
                break;
            case GiftType.GIFT_TYPE_VIP:
                giftInfoList = allGiftListInfo.getVipGift();
                break;
            case GiftType.GIFT_TYPE_LUCKY:
                giftInfoList = allGiftListInfo.getLuckyBagGift();
                break;
            case GiftType.GIFT_TYPE_WEEK_STAR:
                giftInfoList = allGiftListInfo.getTwelveStarGiftList();
                break;
            case GiftType.GIFT_TYPE_DRAW_GIFT:
                giftInfoList = allGiftListInfo.getDrawGift();
                break;
            case GiftType.GIFT_TYPE_SINGLE_ROOM:
                giftInfoList = allGiftListInfo.getSinglePopularGift();
                break;
            case GiftType.GIFT_TYPE_PENALTY:
                giftInfoList = allGiftListInfo.getPenaltyGift();
                break;
            default:
                break;
        }
        return giftInfoList == null ? new ArrayList<>() : giftInfoList;
    }

    @Override
    public List<GiftInfo> getKnapList() {
        // An empty list from a successful fetch is still non-null, so it is returned as is and no
        // new request is made.
        if (knapList != null) {
            return knapList;
        } else {
            // A cache miss starts a background fetch, and the method then returns an empty list
            // for now.
            requestKnapGiftInfos().subscribe();
        }
        return new ArrayList<>();
    }

    /**
     * 背包刷新
     */
    @Override
    public Single<ServiceResult<List<GiftInfo>>> requestKnapGiftInfos() {
        // The uid is sent as a decimal string. Only a result whose isSuccess() is true replaces
        // knapList, so a failed refresh keeps the previous backpack contents.
        return api.getGiftKnapList(AuthModel.get().getCurrentUid() + "")
                .compose(new Transformer<>())
                .doOnSuccess(listServiceResult -> {
                    if (listServiceResult.isSuccess()) {
                        knapList = listServiceResult.getData();
                    }
                });
    }

    @Override
    public void addNewGift(GiftInfo giftInfo) {

    }

    @Override
    public List<GiftInfo> getGiftInfoList(int type) {
        // A null group id means that a cache miss fetches the catalogue with no room id.
        return getGiftInfosByType(null, type);
    }

    @Override
    public Single<ServiceResult<GiftListInfo>> refreshGiftList(String groupId) {
        return loadGiftInfoList(groupId);
    }

    @Override
    public GiftInfo findGiftInfoByIdInKnapList(int giftId){
        // Scans in backpack order and returns the first entry with the id. It returns null when
        // the backpack is not loaded or has no match.
        if (knapList != null) {
            for (GiftInfo giftInfo : knapList) {
                if (giftInfo.getGiftId() == giftId) {
                    return giftInfo;
                }
            }
        }

        return null;
    }
    @Override
    public GiftInfo findGiftInfoById(int giftId) {
        GiftInfo giftInfo = null;
        // Searches the categories in a fixed order and stops at the first hit, so an id present in
        // two lists resolves to the earlier one; for example, a normal gift wins over a VIP gift
        // with the same id. Returns null while the catalogue is not loaded.
        if (allGiftListInfo != null) {
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getNormalGift(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getVipGift(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getLuckyBagGift(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getLuckyPoolGift(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getTwelveStarGiftList(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getDrawGift(), giftId);
            }
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getSinglePopularGift(), giftId);
            }
            //惩罚礼物
            if (giftInfo == null) {
                giftInfo = findGiftInfoById(allGiftListInfo.getPenaltyGift(), giftId);
            }

        }
        return giftInfo;
    }

    @Nullable
    private GiftInfo findGiftInfoById(List<GiftInfo> giftInfoList, int giftId) {
        // Null or empty category lists are skipped, so the chained lookups above can pass any
        // category the server left out.
        if (CollectionUtils.isEmpty(giftInfoList)) {
            return null;
        }

        for (GiftInfo giftInfo : giftInfoList) {
            if (giftInfo.getGiftId() == giftId) {
                return giftInfo;
            }
        }
        return null;
    }

    @Override
    public Single<ServiceResult<GiftListInfo>> loadGiftInfoList(String groupId) {
        // The group or room id goes out as the roomUid query. The cache is only replaced on a
        // successful result, and nothing is requested until the returned Single is subscribed.
        return api.requestGiftInfos(groupId)
                .compose(new Transformer<>())
                .doOnSuccess(giftListInfoServiceResult -> {
                    if (giftListInfoServiceResult.isSuccess()) {
                        allGiftListInfo = giftListInfoServiceResult.getData();
                    }
                });
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendPersonalGift(int giftId, String targetUid, int giftNum, String msg, boolean isKnap) {
        List<Long> targetUids = new ArrayList<>();
        // Long.parseLong throws NumberFormatException right here for a non-numeric uid, before any
        // Single exists; the team helper below does the same.
        targetUids.add(Long.parseLong(targetUid));
        // Backpack sends use the BACKPACK source and look the gift up in knapList; other sends use
        // the COMMON source and the catalogue.
        return sendGift(giftId, giftNum, targetUids, GiftSendType.TYPE_PRIVATE_CHAT, isKnap ? GiftSource.BACKPACK : GiftSource.COMMON, msg, isKnap, false, null);
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendPersonalGiftInPublicChatHall(int giftId, String targetUid, int giftNum, String msg, boolean isKnap) {
        List<Long> targetUids = new ArrayList<>();
        targetUids.add(Long.parseLong(targetUid));
        return sendGift(giftId, giftNum, targetUids, GiftSendType.TYPE_PUBLIC_CHAT_HALL, isKnap ? GiftSource.BACKPACK : GiftSource.COMMON, msg, isKnap, false, null);
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendTeamGift(int giftId, String targetUid, int giftNum, String msg, boolean isKnap, String groupId) {
        List<Long> targetUids = new ArrayList<>();
        targetUids.add(Long.parseLong(targetUid));
        // Only the team send passes a group id, and the API sends it as chatSessionId.
        return sendGift(giftId, giftNum, targetUids, GiftSendType.TYPE_TEAM, isKnap ? GiftSource.BACKPACK : GiftSource.COMMON, msg, isKnap, false, groupId);
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendRoomGift(int giftId, List<Long> targetUids, int giftNum, String msg, boolean isKnap, boolean isWholeMic, List<List<Integer>> blueTeamOrder) {
        Log.e("GiftDialog","sendRoomGift() called with: giftId = [" + giftId + "], targetUids = [" + targetUids + "], giftNum = [" + giftNum + "], msg = [" + msg + "], isKnap = [" + isKnap + "], isWholeMic = [" + isWholeMic + "]");
        // blueTeamOrder is passed in as extraLists. A non-empty value therefore overrides giftNum
        // with its size and adds a draw-gift room message after success.
        return sendGift(giftId, giftNum, targetUids, GiftSendType.TYPE_MIC, isKnap ? GiftSource.BACKPACK : GiftSource.COMMON, msg, isKnap, isWholeMic, null, blueTeamOrder);
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendFansTeamGift(int giftId, String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String roomUid = String.valueOf(AvRoomDataManager.get().getRoomUid());
        // Goes straight to the fans-team endpoint with the target uid string, the current room
        // uid, and fixed count, sendType and source values. It skips sendGift's local checks,
        // balance update and room messages.
        return api.sendJoinFansGift(uid, targetUid, roomUid,giftId, 1, "", 1, 1, null)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendGift(int giftId, int giftNum, List<Long> targetUids, int giftRecType, int giftSource, String msg, boolean isKnap, boolean isWholeMic, String groupId) {
        // Delegates with no extra lists, so giftNum is used as given.
        return sendGift(giftId,giftNum,targetUids,giftRecType,giftSource,msg,isKnap,isWholeMic,groupId,null);
    }

    @Override
    public Single<ServiceResult<GiftMultiReceiverInfo>> sendGift(int giftId, int giftNum, List<Long> targetUids, int giftRecType, int giftSource, String msg, boolean isKnap, boolean isWholeMic, String groupId,@Nullable List<List<Integer>> extraLists) {
        // Each validation failure is returned as an error Single instead of a thrown exception, so
        // callers handle it in onError.
        if (CollectionUtils.isEmpty(targetUids)) {
            return Single.error(new Throwable("targetUids is empty"));
        }

        // The number of extra entries wins over giftNum; for example, a 4-element extraLists sends
        // 4 gifts even if giftNum was 1.
        if (!CollectionUtils.isEmpty(extraLists)) {
            giftNum = extraLists.size();
        }

        if (giftNum <= 0) {
            return Single.error(new Throwable("giftNum must larger than 0"));
        }
        // Backpack sends must find the id in knapList and other sends in the catalogue. A gift
        // that exists only in the other cache fails with the "doesn't exist" error.
        GiftInfo giftInfo = isKnap ? findGiftInfoByIdInKnapList(giftId) : findGiftInfoById(giftId);

        if (giftInfo == null) {
            return Single.error(new Throwable("giftInfo doesn't exist"));
        }
        long uid = AuthModel.get().getCurrentUid();
        // roomUid stays null for private-chat and team sends. Mic and anchor sends need the
        // current room, and public chat hall sends use its configured uid.
        String roomUid = null;
        if (giftRecType == GiftSendType.TYPE_MIC || giftRecType == GiftSendType.TYPE_ANCHOR) {
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (currentRoomInfo == null) {
                return Single.error(new Throwable("current room info is empty"));
            }
            roomUid = String.valueOf(currentRoomInfo.getUid());
        }else if (giftRecType == GiftSendType.TYPE_PUBLIC_CHAT_HALL) {
            roomUid = InitialModel.get().getPublicChatHallUid();
        }

        // targetUids is known to be non-empty here, which joinTargetUidsToString relies on when it
        // strips its trailing comma.
        String joinTargetUids = joinTargetUidsToString(targetUids);
        // The values are copied into finals because giftNum may have been reassigned above, so the
        // lambda could not capture it directly.
        final int sentGiftNum = giftNum;
        final String sentRoomUid = roomUid;
        // The request sends the id of the gift found locally; handleSendGiftResult then compares
        // the server's reply id with giftId.
        return api.sendGift(uid, joinTargetUids, roomUid, giftInfo.getGiftId(), giftNum,
                msg, giftRecType, giftSource, groupId)
                .compose(RxHelper.handleSchedulers())
                .flatMap(listServiceResult -> handleSendGiftResult(isKnap, giftId, sentGiftNum, targetUids, giftInfo, giftRecType, isWholeMic, extraLists, sentRoomUid, listServiceResult));

    }

    @Override
    public boolean canUseNobleGiftOrNot(GiftInfo mCurrentGift) {
        // A gift with no VIP info, or with VIP level 0, is open to all users. Otherwise the cached
        // login user's VIP level must be at least the gift's: gift level 3 with user level 2 gives
        // false, and a user with no VIP info counts as level 0. A missing login cache gives false.
        if (mCurrentGift == null) {return false;}
        SimpleVipInfo giftVipInfo = mCurrentGift.getGiftVipInfo();
        if (giftVipInfo != null && giftVipInfo.getVipLevel() != 0) {
            UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
            if (cacheLoginUserInfo == null) {return false;}
            UserVipInfo userVipInfoVO = cacheLoginUserInfo.getUserVipInfoVO();
            int vipLevel = userVipInfoVO == null ? 0 : userVipInfoVO.getVipLevel();
            return vipLevel >= giftVipInfo.getVipLevel();
        }
        return true;
    }

    @Override
    public Single<WeekStarInfo> getLastRankFirst() {
        // Uses the room uid that AvRoomDataManager holds at the time of the call.
        return api.getLastRankFirst(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleCommon());
    }
    /**
     * 获取大额礼物公屏通知配置信息
     */
    @Override
    public Single<List<LuckyBagNoticeInfo>> getLuckyGiftMsgList() {
        return api.getLuckyGiftMsgList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }



    /**
     * Builds a comma list: [101, 202] first gives "101,202," and the last comma is then removed to
     * give "101,202". On an empty list deleteCharAt throws, and the catch then prints the stack
     * trace and returns an empty string.
     */
    private String joinTargetUidsToString(List<Long> integerList) {
        final StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int i = 0; i < integerList.size(); i++) {
                stringBuilder.append(integerList.get(i).longValue())
                        .append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Runs in flatMap after the send reply arrives. It maps the reply either to the same result or
     * to a typed error, with side effects on success and on some failure codes.
     */
    public SingleSource handleSendGiftResult(boolean isKnap, int giftId, int giftNum, List targetUids, GiftInfo giftInfo, int giftRecType, boolean isWholeMic, @Nullable List extraLists,String roomUid,ServiceResult<GiftMultiReceiverInfo> listServiceResult){
        if (listServiceResult.isSuccess()) {
            // This bookkeeping happens before the reply's gift id is checked, so a mismatch below
            // still leaves the backpack change or gold deduction applied. Amounts scale by count
            // and receivers: 3 gifts at 10 gold to 2 users posts a backpack change of 6, or
            // deducts 60 gold.
            if (isKnap) {
                //如果是背包模式， 则告诉背包内的数量发生改变
                EventBus.getDefault().post(new UpdateKnapEvent(giftId, giftNum * targetUids.size()));
            } else {
                //扣除金币
                PayModel.get().minusGold(giftInfo.getGoldPrice() * giftNum * targetUids.size());
            }
            GiftMultiReceiverInfo data = listServiceResult.getData();
            // A reply for a different gift id becomes the error that RxHelper.createThrowable
            // builds from the result.
            if (giftId != data.getGiftId()) {
                return Single.error(RxHelper.createThrowable(listServiceResult));
            }

            // Room messages go out only for mic and anchor sends; private, team and public chat
            // hall sends get no room broadcast here.
            if (giftRecType == GiftSendType.TYPE_ANCHOR || giftRecType == GiftSendType.TYPE_MIC) {

                //消息发送统一处理，（相关业务统一处理）
                if (targetUids.size() == 1 && data.getTargetUsers().size() == 1) {

                    // With exactly one requested and one returned receiver, a single-gift message
                    // is sent, with lucky gifts using their own sub-type. Any other receiver count
                    // uses the multi-gift header below.
                    if (data.getGift().getGiftType() == GiftType.GIFT_TYPE_LUCKY) {
                        GiftToolbox.sendLuckyGiftRoomMessage(listServiceResult.getData(), CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT);
                    } else {
                        GiftToolbox.sendGiftRoomMessage(GiftToolbox.transformToGiftReceiveInfo(data));
                    }

                } else {

                    // Whole-mic sends use the all-mic sub-types and other multi-receiver sends use
                    // the multi sub-types, each split into lucky and normal gifts.
                    if (isWholeMic) {
                        if (data.getGift().getGiftType() == GiftType.GIFT_TYPE_LUCKY) {
                            GiftToolbox.sendMultiLuckyGiftRoomMessage(listServiceResult.getData(), CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT);
                        } else {
                            GiftToolbox.sendAllMicGiftRoomMessage(GiftToolbox.transformToMultiGiftReceiveInfo(data));
                        }
                    } else {
                        if (data.getGift().getGiftType() == GiftType.GIFT_TYPE_LUCKY) {
                            GiftToolbox.sendMultiLuckyGiftRoomMessage(listServiceResult.getData(), CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT);
                        } else {
                            GiftToolbox.sendMultiGiftRoomMessage(listServiceResult.getData());
                        }
                    }
                }
            }

            // Non-empty extra lists add a draw-gift room message after the gift message.
            if (!CollectionUtils.isEmpty(extraLists)) {
                GiftToolbox.sendDrawGiftRoomMessage(giftId,extraLists);
            }

            // On success the original result is passed on unchanged.
            return Single.just(listServiceResult);
        } else if (listServiceResult.getCode() == 31005) {
            // This failure code raises a RECHARGE room event before the Single fails with
            // BalanceNotEnoughExeption.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECHARGE));
            return Single.error(new BalanceNotEnoughExeption(listServiceResult.getMessage()));
        } else if (listServiceResult.getCode() == 8535) {
            // This code fails with VipLevelNotEnoughException and posts no room event.
            return Single.error(new VipLevelNotEnoughException(listServiceResult.getMessage()));
        } else if (881201 == listServiceResult.getCode()) {
            // Posts a RADISH_NOT_ENOUGH room event, then falls through to the generic error at the
            // end.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RADISH_NOT_ENOUGH));
        } else if (listServiceResult.getCode() == 8000) {
            // Posts GIFT_OUT_OF_DATE with the server message, fetches the catalogue again for the
            // room used in the send, and fails with GiftOutOfDateException.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.GIFT_OUT_OF_DATE).setMessage(listServiceResult.getMessage()));
            //礼物更新
            requestGiftInfos(roomUid).subscribe();
            return Single.error(new GiftOutOfDateException(listServiceResult.getMessage()));
        } else {
            // Any other code that carries a message shows that message as a toast and fails with
            // RadishNotEnoughException. A null message falls through to the generic error.
            if (listServiceResult.getMessage() != null) {
                ToastUtils.show(listServiceResult.getMessage());
                return Single.error(new RadishNotEnoughException(listServiceResult.getMessage()));
            }
        }

        // Generic error for code 881201 and for unlisted codes that have no message.
        return Single.error(RxHelper.createThrowable(listServiceResult));
    }

    /**
     * Alias for loadGiftInfoList, used for the refreshes started inside this class.
     */
    private Single<ServiceResult<GiftListInfo>> requestGiftInfos(String roomUid) {
        return loadGiftInfoList(roomUid);
    }

    /**
     * Retrofit declarations for the gift endpoints; ApiFactory builds the implementation in the
     * constructor.
     */
    private interface Api {

        /**
         * 背包礼物列表
         */
        @GET("backpack/listUserBackpackV2")
        Single<ServiceResult<List<GiftInfo>>> getGiftKnapList(
                @Query("uid") String uid);


        /**
         * 请求礼物数据
         */
        @GET("/gift/listV4")
        Single<ServiceResult<GiftListInfo>> requestGiftInfos(
                @Query("roomUid") String roomUid
        );

        /**
         * 发送礼物
         *
         * @param uid         发送礼物的uid
         * @param targetUids  目标uid
         * @param roomUid     房间id
         * @param giftId      礼物id
         * @param giftNum     礼物数量
         * @param sendType    发礼类型
         * @param giftSource  发礼来源
         * @param chatSession 会话ID
         */
        @FormUrlEncoded()
        @POST("/gift/sendV4")
        Single<ServiceResult<GiftMultiReceiverInfo>> sendGift(
                @retrofit2.http.Field("uid") long uid,
                @retrofit2.http.Field("targetUids") String targetUids,
                @retrofit2.http.Field("roomUid") String roomUid,
                @retrofit2.http.Field("giftId") int giftId,
                @retrofit2.http.Field("giftNum") int giftNum,
                @retrofit2.http.Field("msg") String msg,
                @retrofit2.http.Field("sendType") int sendType,
                @retrofit2.http.Field("giftSource") int giftSource,
                @retrofit2.http.Field("chatSessionId") String chatSession

        );

        /**
         * Takes the same form fields as sendGift but posts to the fans-team endpoint; within this
         * class only sendFansTeamGift calls it.
         */
        @FormUrlEncoded()
        @POST("/anchorFansTeam/sendJoinTeamGift")
        Single<ServiceResult<GiftMultiReceiverInfo>> sendJoinFansGift(
                @retrofit2.http.Field("uid") long uid,
                @retrofit2.http.Field("targetUids") String targetUids,
                @retrofit2.http.Field("roomUid") String roomUid,
                @retrofit2.http.Field("giftId") int giftId,
                @retrofit2.http.Field("giftNum") int giftNum,
                @retrofit2.http.Field("msg") String msg,
                @retrofit2.http.Field("sendType") int sendType,
                @retrofit2.http.Field("giftSource") int giftSource,
                @retrofit2.http.Field("chatSessionId") String chatSession

        );


        /**
         * 获取礼物表彰时间排名第一戴花环的用户信息
         */
        @GET("/twelveStar/getLastRankFirst")
        Single<ServiceResult<WeekStarInfo>> getLastRankFirst(@Query("roomUid") long roomUid);


        /**
         * 获取大额礼物公屏通知配置信息
         */
        @GET("/gift/luckyBag/serviceMsg/record")
        Single<ServiceResult<List<LuckyBagNoticeInfo>>> getLuckyGiftMsgList();

    }


    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> chatRoomMessageList) {
        // Null and empty batches are ignored. Each message is checked separately, so one batch can
        // queue several gift attachments, and the batch size is logged once per message.
        if (chatRoomMessageList != null && chatRoomMessageList.size() > 0) {
            for (IMMessage msg : chatRoomMessageList) {
                AbsNimLog.i("onReceiveChatRoomMessages", "count--->" + chatRoomMessageList.size());
                if (msg.getMsgType() == MsgTypeEnum.custom) {
                    // Custom messages are cast to CustomAttachment. Only gift and multi-gift
                    // headers are queued; other custom types are skipped.
                    CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
                        addGiftMessage(customAttachment);
                    }
                }
            }
        }
    }


    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
            }
            // Every custom attachment of a sent message is queued, whatever its header.
            // parseChatRoomAttachment has no branch for most other pairs, so those leave the queue
            // with no effect.
            addGiftMessage(customAttachment);
        }

    }


    /**
     * 批量礼物外显
     */
    private void addGiftMessage(CustomAttachment customAttachment){
        // The timer is armed only when the queue goes from empty to one entry; later additions
        // ride on the drain already running. For example, three attachments that arrive together
        // are handled at about 150, 300 and 450 ms.
        giftQueue.add(customAttachment);
        if(giftQueue.size() == 1){
            handler.sendEmptyMessageDelayed(0,150);
        }
    }

    /**
     * Each header and sub-type pair maps to one room event plus a mic-queue charm update built
     * from the same receive info. Pairs without a branch are dropped.
     */
    private  void parseChatRoomAttachment(CustomAttachment customAttachment) {
        if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT){
            if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT){
                // Each cast relies on the sub-type matching the attachment class; a mismatched
                // pair throws ClassCastException.
                GiftAttachment giftAttachment = (GiftAttachment) customAttachment;
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_NORMALE_GIFT).setGiftReceiveInfo(giftAttachment.getGiftReceiveInfo()));
                //请求魅力值更新
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(giftAttachment.getGiftReceiveInfo()));
            }else if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT){
                //幸运礼物
                MultiLuckyGiftAttachment multiLuckyGiftAttachment = (MultiLuckyGiftAttachment) customAttachment;
                LuckyBagGifts luckyGiftMultiReceiverInfo = multiLuckyGiftAttachment.getMultiLuckyGiftReceiveInfo();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_LUCKY_GIFT).setLuckyGiftMultiReceiverInfo(luckyGiftMultiReceiverInfo));
                //请求魅力值更新
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(multiLuckyGiftAttachment.getMultiLuckyGiftReceiveInfo()));
            }
        }else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
            if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT){
                //群发礼物
                MultiGiftAttachment attachment = (MultiGiftAttachment) customAttachment;
                MultiGiftReceiveInfo multiGiftReceiveInfo =
                        attachment.getMultiGiftReceiveInfo();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_ALL_MIC__NORMALEI_GIFT).setMultiGiftReceiveInfo(multiGiftReceiveInfo));
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(attachment.getMultiGiftReceiveInfo()));
            }else if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT){
                GiftBatchAttachment giftBatchAttachment = (GiftBatchAttachment) customAttachment;
                GiftMultiReceiverInfo giftMultiReceiverInfo = giftBatchAttachment.getGiftMultiReceiverInfo();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MUTLT_NORMALEI_GIFT).setGiftMultiReceiverInfo(giftMultiReceiverInfo));
                //请求魅力值更新
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(giftBatchAttachment.getGiftMultiReceiverInfo()));
            }else if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT){
                //群发幸运礼物
                MultiLuckyGiftAttachment mlAttachment = (MultiLuckyGiftAttachment) customAttachment;
                LuckyBagGifts multiLuckyGiftReceiveInfo = mlAttachment.getMultiLuckyGiftReceiveInfo();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MULTI_LUCKY_GIFT).setLuckyGiftMultiReceiverInfo(multiLuckyGiftReceiveInfo));
                //请求魅力值更新
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(mlAttachment.getMultiLuckyGiftReceiveInfo()));
            }else if(customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT){
                //全麦幸运礼物
                MultiLuckyGiftAttachment luckyGiftAttachment = (MultiLuckyGiftAttachment) customAttachment;
                LuckyBagGifts luckyGiftMultiReceiverInfo = luckyGiftAttachment.getMultiLuckyGiftReceiveInfo();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_ALL_MIC_LUCKY_GIFT).setLuckyGiftMultiReceiverInfo(luckyGiftMultiReceiverInfo));
                //请求魅力值更新
                GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(luckyGiftAttachment.getMultiLuckyGiftReceiveInfo()));
            }
        }
    }




    private static class UiHandler extends Handler{
        /**
         * Held weakly so the handler does not keep the model alive; messages that arrive after the
         * model is collected are ignored.
         */
        WeakReference<GiftModel> mReference;
        UiHandler(GiftModel model){
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            GiftModel mIntance = mReference.get();
            if(mIntance == null){
                return;
            }
            super.handleMessage(msg);

            // Handles at most one attachment per message, which spaces the displays 150 ms apart.
            if(mIntance.giftQueue.size() > 0){
                CustomAttachment remove = (mIntance.giftQueue.remove(0));
                if(remove != null){
                    mIntance.parseChatRoomAttachment(remove);
                }
            }

            // Rearms only while entries remain. Once the queue is empty, the next addGiftMessage
            // restarts the cycle.
            if(mIntance.giftQueue.size() > 0){
                sendEmptyMessageDelayed(0,150);
            }


        }
    }
}
