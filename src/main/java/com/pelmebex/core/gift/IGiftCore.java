package com.pelmebex.core.gift;

import com.pelmebex.core.gift.bean.GiftInfo;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IGiftCore {

    /**
     * 请求礼物信息
     */
    void requestGiftInfos();

    /**
     * Returns the gifts that can be sent with the given send type.
     */
    List<GiftInfo> getGiftInfosByType(int bySendType);

    GiftInfo findGiftInfoById(int id);

    /**
     * 发送个人礼物
     *
     * @param id
     * @param targetUid
     * @param giftNum
     * @param giftType
     */
    void sendPersonalGift(int id, long targetUid, int giftNum, int giftType);

    /**
     * Sends a personal gift within a NIM session; the container is weakly held so a closed screen
     * can be collected, and chargeListener hears about a low balance.
     */
    void sendPersonalGiftToNIM(int id, long targetUid, int giftNum, int giftType, WeakReference<Container> container,
                               ChargeListener chargeListener, String sessionId, boolean isAssistant);

    /**
     * 发送房间礼物
     *
     * @param giftId
     * @param targetUid
     * @param roomId
     * @param giftNum
     * @param giftType
     * @param source
     * @param giveAttention
     */
    void sendRoomGift(int giftId, long targetUid, long roomId, int giftNum, int giftType, String source, boolean giveAttention);

    /**
     * 发送房间礼物
     *
     * @param giftId
     * @param targetUids
     * @param roomId
     * @param giftNum
     * @param giftType
     * @param source
     * @param giveAttention
     */
    void sendRoomMultiGift(int giftId, List<Long> targetUids, long roomId, int giftNum, int giftType, String source, boolean giveAttention);

    /**
     * 收到公屏消息
     *
     * @param messages
     */
    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);
}
