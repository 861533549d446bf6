/*
 * Builds one common update record from several kinds of gift receipt events, and from a magic gift
 * value, so later code handles a single shape. Each factory returns null for null input. It takes
 * the gift details from the event or, failing that, looks them up by id through the shared
 * GiftModel, and sets the gold flag from the gift's consume type. It then puts the event's
 * per-user value list and timestamp into a fresh RoomGiftValue.
 */
package com.pelmebex.core.room.giftvalue.bean;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors; because the boolean field starts with "is", its setter is
 * setGoldGift and its getter is isGoldGift.
 */
@Data
public class GiftValueCommonUpdate {

    /**
     * Stays false whenever no gift details are resolved, since it is only set inside the non-null
     * GiftInfo branch.
     */
    private boolean isGoldGift;
    private RoomGiftValue roomGiftValue;

    /**
     * Falls back to a lookup by gift id when the event carries no GiftInfo; a consume type of 1
     * marks the update as gold, while any other type or a failed lookup leaves it false.
     */
    public static GiftValueCommonUpdate transformGift(GiftReceiveInfo info) {

        if (info == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        GiftInfo giftInfo = info.getGift();
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
        }
        if (giftInfo != null) {
            update.setGoldGift(giftInfo.getConsumeType() == 1);
        }

        RoomGiftValue roomGiftValue = new RoomGiftValue();
        // The value list and timestamp are passed on as the event returns them, without filtering
        // or sorting here.
        roomGiftValue.setGiftValueVos(info.getGiftValueVos());

        roomGiftValue.setCurrentTime(info.getCurrentTime());

        update.setRoomGiftValue(roomGiftValue);
        return update;

    }

    /**
     * Same steps as the single-receiver form, applied to the multi-gift event type.
     */
    public static GiftValueCommonUpdate transformGift(MultiGiftReceiveInfo info) {

        if (info == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        GiftInfo giftInfo = info.getGift();
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
        }
        if (giftInfo != null) {
            update.setGoldGift(giftInfo.getConsumeType() == 1);
        }

        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(info.getGiftValueVos());

        roomGiftValue.setCurrentTime(info.getCurrentTime());

        update.setRoomGiftValue(roomGiftValue);
        return update;

    }

    /**
     * Same steps again, for the event type that names several receivers.
     */
    public static GiftValueCommonUpdate transformGift(GiftMultiReceiverInfo info) {

        if (info == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        GiftInfo giftInfo = info.getGift();
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
        }
        if (giftInfo != null) {
            update.setGoldGift(giftInfo.getConsumeType() == 1);
        }

        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(info.getGiftValueVos());

        roomGiftValue.setCurrentTime(info.getCurrentTime());

        update.setRoomGiftValue(roomGiftValue);
        return update;

    }

    public static GiftValueCommonUpdate transformGift(LuckyBagGifts info) {

        if (info == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        List<GiftInfo> giftInfos = info.getDisplayGift();
        // get(0) needs a non-null, non-empty display list; only a null first entry falls back to
        // the id lookup.
        GiftInfo giftInfo = giftInfos.get(0);
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
        }
        if (giftInfo != null) {
            update.setGoldGift(giftInfo.getConsumeType() == 1);
        }

        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(info.getGiftValueVos());

        roomGiftValue.setCurrentTime(info.getCurrentTime());

        update.setRoomGiftValue(roomGiftValue);
        return update;

    }

    /**
     * Magic gift values are always flagged gold; their list and time go into a new RoomGiftValue,
     * so the update does not hold the input object itself.
     */
    public static GiftValueCommonUpdate transformMagic(RoomGiftValue magicGiftValue) {

        if (magicGiftValue == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();

        update.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(magicGiftValue.getGiftValueVos());

        roomGiftValue.setCurrentTime(magicGiftValue.getCurrentTime());

        update.setRoomGiftValue(roomGiftValue);
        return update;

    }
}
