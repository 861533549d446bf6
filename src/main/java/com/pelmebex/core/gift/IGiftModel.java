/*
 * Declares the gift model contract: a knap list with addNewGift, gift-list loading, several send
 * calls, id and type lookups, a noble-gift check, week-star and lucky-bag queries, and hooks for
 * chat room messages. Every send call returns a Single of ServiceResult<GiftMultiReceiverInfo>,
 * which gives one result or error later; lookups and list getters return at once.
 */
package com.pelmebex.core.gift;

import androidx.annotation.Nullable;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftListInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;
import com.pelmebex.core.gift.bean.WeekStarInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

import java.util.List;

public interface IGiftModel {

    /**
     * 获取背包礼物列表
     *
     * @return
     */
    List<GiftInfo> getKnapList();

    /**
     * 添加新礼物进背包
     *
     * @param giftInfo
     */
    void addNewGift(GiftInfo giftInfo);

    /**
     * Both list calls take the same single string p and yield a ServiceResult wrapping a
     * GiftListInfo.
     */
    Single<ServiceResult<GiftListInfo>> loadGiftInfoList(String p);

    Single<ServiceResult<GiftListInfo>> refreshGiftList(String p);

    /**
     * Takes both a single targetUid and a targetUids list, plus a packageId string; this overload
     * omits giftMicList.
     */
    Single<ServiceResult<GiftMultiReceiverInfo>> sendGift(int sendType, int targetUid, List<Long> targetUids, int roomId, int giftId, String packageId,
                                                     boolean isMic, boolean isFull, String source);

    /**
     * Same as above with a giftMicList of integer lists, which callers may pass as null.
     */
    Single<ServiceResult<GiftMultiReceiverInfo>> sendGift(int sendType, int targetUid, List<Long> targetUids, int roomId, int giftId, String packageId,
                                                     boolean isMic, boolean isFull, String source,
                                                     @Nullable List<List<Integer>> giftMicList);

    Single<ServiceResult<GiftMultiReceiverInfo>> sendRoomGift(int giftNum, List<Long> targetUids, int roomId, String source, boolean giveAttention,
                                                         boolean isFull, List<List<Integer>> giftMicList);

    Single<ServiceResult<GiftMultiReceiverInfo>> sendPersonalGift(int targetUid, String sessionId, int roomId, String source, boolean isFansTeam);

    /**
     * 在公聊大厅发送个人礼物
     *
     * @param targetUid
     * @param sessionId
     * @param roomId
     * @param source
     * @param isFansTeam
     * @return
     */
    Single<ServiceResult<GiftMultiReceiverInfo>> sendPersonalGiftInPublicChatHall(int targetUid, String sessionId, int roomId, String source, boolean isFansTeam);

    Single<ServiceResult<GiftMultiReceiverInfo>> sendFansTeamGift(int sendGiftId, String source);

    Single<ServiceResult<GiftMultiReceiverInfo>> sendTeamGift(int sendType, String sessionId, int roomId, String id, boolean isFull, String source);

    GiftInfo findGiftInfoById(int giftId);

    /**
     * Searches only the knap list, separately from findGiftInfoById above.
     */
    GiftInfo findGiftInfoByIdInKnapList(int giftId);

    /**
     * Filters by both a tab name and a send type, unlike getGiftInfoList, which takes one type.
     */
    List<GiftInfo> getGiftInfosByType(String mTabName, int sendType);

    /**
     * 返回是否可以使用贵族礼物
     *
     * @param giftInfo
     * @return
     */
    boolean canUseNobleGiftOrNot(GiftInfo giftInfo);

    /**
     * 获取上周第一名
     */
    Single<WeekStarInfo> getLastRankFirst();

    /**
     * 获取房间的 礼物通知信息
     *
     * @return
     */
    Single<List<LuckyBagNoticeInfo>> getLuckyGiftMsgList();

    /**
     * 收到房间内礼物消息
     *
     * @param messages
     */
    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    /**
     * Hook for a room message sent successfully, alongside onReceiveChatRoomMessages for incoming
     * ones.
     */
    void onSendRoomMessageSuccess(ChatRoomMessage chatRoomMessage);

    /**
     * 根据type获取礼物信息列表
     *
     * @param type
     * @return
     */
    List<GiftInfo> getGiftInfoList(int type);

    /**
     * Unlike getKnapList, which returns a list directly, this delivers a GiftInfo list inside a
     * ServiceResult through a Single.
     */
    Single<ServiceResult<List<GiftInfo>>> requestKnapGiftInfos();
}
