/*
 * Keeps the charm values and ranking headwear of the mic seats in AvRoomDataManager's shared seat
 * map in step with data from GiftValueModel and from chat-room messages. Each server list of
 * uid/value pairs is loaded into a LongSparseArray and applied to each seat's GiftValueData. The
 * positive values on occupied seats are then ranked to pick which seats get headwear 1 and
 * headwear 2. Updates carry a time version stored in GiftValueModel: some paths drop stale
 * versions, while the full-snapshot path overwrites the version unconditionally. Fetched snapshots
 * can be broadcast to the room as a custom chat-room message, and several entry points do nothing
 * unless the room shows gift values.
 */
package com.pelmebex.core.room.giftvalue.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.im.custom.bean.RoomGiftValueAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.giftvalue.GiftValueModel;
import com.pelmebex.core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.pelmebex.core.room.giftvalue.bean.GiftValueData;
import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 魅力值管理类
 */
public class GiftValueMrg {

    /**
     * Sentinel default for LongSparseArray lookups, so a uid missing from the server list can be
     * told apart from a real value, including 0 and negatives. A real value equal to
     * Long.MIN_VALUE would be read as missing.
     */
    private final long valueIfKeyNotFound = Long.MIN_VALUE;
    /**
     * Wall-clock time in ms of the last accepted handleReconnect call; the initial 0 lets the
     * first call through.
     */
    private long reConnectTimeFlag = 0;

    /**
     * Holder class: the shared instance is built on the first call to get(), through JVM class
     * initialisation.
     */
    private static final class Helper {
        public static final GiftValueMrg INSTANCE = new GiftValueMrg();
    }

    public static GiftValueMrg get(){
        return Helper.INSTANCE;
    }

    /**
     * The constructor is public, so instances other than the one from get() can be made. Each has
     * its own reconnect cooldown but acts on the same AvRoomDataManager seat map.
     */
    public GiftValueMrg() {

    }

    /**
     * Applies a pushed list of values to the seats, then ranks the seats. Seats without
     * GiftValueData are skipped and never created here.
     */
    private void updateAllMicGiftValue(List<IndexGiftValue> mouldList) {
        if (CollectionUtils.isEmpty(mouldList)) {
            return;
        }

        //后台推送魅力值数据填充
        LongSparseArray<Long> giftMouldMap = new LongSparseArray<>();
        // A uid that appears twice keeps its later value.
        for (IndexGiftValue indexGiftValue : mouldList) {
            giftMouldMap.put(indexGiftValue.getUid(), indexGiftValue.getGiftValue());
        }

        // Keys are seat positions. Key -1 is handled specially in leave mode, where it takes the
        // room uid's value.
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMap == null) {
            return;
        }

        LongSparseArray<Long> sortedMouldMap = new LongSparseArray<>();

        //从mic队列获取数据，然后进行比较并填充
        Map<Long, Long> map = new TreeMap<>();
        for (int i = 0; i < micQueueMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = micQueueMap.valueAt(i);
            int index = micQueueMap.keyAt(i);
            if (roomQueueInfo == null) {
                continue;
            }

            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (giftValueData == null) {
                continue;
            }

            if (roomQueueInfo.mChatRoomMember != null) {//填充有用户的麦位数据
                MicMemberInfo micMemberInfo = roomQueueInfo.mChatRoomMember;
                long uid = AccountUtil.parseLong(micMemberInfo.getAccount());
                // A seat whose uid is absent from the list keeps its previous value, and that kept
                // value still takes part in the ranking.
                long value = giftMouldMap.get(uid, valueIfKeyNotFound);
                if (value != valueIfKeyNotFound) {
                    giftValueData.updateValue(value);
                }

                // Only positive values are ranked. The TreeMap is keyed by uid, so two seats with
                // the same account collapse into one entry.
                if (roomQueueInfo.giftValueData.getLdValue().getValue() != null && roomQueueInfo.giftValueData.getLdValue().getValue() > 0) {
                    map.put(uid, roomQueueInfo.giftValueData.getLdValue().getValue());
                }
            } else {
                if (AvRoomDataManager.get().isLeaveMode() && index == -1) {
                    long roomUid = AvRoomDataManager.get().getRoomUid();
                    long value = giftMouldMap.get(roomUid, valueIfKeyNotFound);
                    if (value != valueIfKeyNotFound) {
                        giftValueData.updateValue(value);
                    }
                } else {
                    // Empty seats outside the leave-mode -1 case are reset to 0.
                    giftValueData.updateValue(0);
                }
            }
        }

        //对mic上的用户魅力值进行排序
        List<Map.Entry<Long, Long>> list = new ArrayList<Map.Entry<Long, Long>>(map.entrySet());
        // Ascending sort, so index 0 holds the smallest positive value and the last entry the
        // largest. The sort is stable, so tied values stay in the TreeMap's uid order.
        Collections.sort(list, (o1, o2) -> {
            return (o1.getValue()).compareTo(o2.getValue());
        });

        if (list.size() <= 0) {
            return;
        }

        for (Map.Entry<Long, Long> mapping : list) {
            sortedMouldMap.put(mapping.getKey(), mapping.getValue());
        }

        if (list.size() <= 0) {
            return;
        }
        // With one ranked seat, uid1 and uid2 are the same. updateHeadWear skips its uid1 branch
        // when the list has one entry, so that seat gets headwear 2.
        if (list.size() == 1) {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.2
            long uid2 = list.get(0).getKey();
            updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uid2);
        } else if (list.size() == 2) {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.2
            long uid2 = list.get(1).getKey();
            // For example, {A:5, B:9} gives A headwear 1 and B headwear 2, while {A:7, B:7} passes
            // 0 and 0 and awards nothing.
            if (list.get(0).getValue().equals(list.get(1).getValue())) {
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, 0);
            } else {
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uid2);
            }
        } else {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.n
            long uidn = list.get(list.size() - 1).getKey();


            // With three or more entries, a tie at the low end withholds headwear 1 and a tie at
            // the top withholds headwear 2. For example, {A:5, B:5, C:9} sorts to A, B, C; the low
            // end ties, so only C gets 2.
            if (list.get(0).getValue().equals(list.get(1).getValue()) && list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue())) {
                //左右没有
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, 0);
            } else if (list.get(0).getValue().equals(list.get(1).getValue()) && !list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue())) {
                //左边没有，右边有
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, uidn);
            } else if (list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue()) && !list.get(0).getValue().equals(list.get(1).getValue())) {
                //右边没有，左边有
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, 0);
            } else {
                //左和右都有
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uidn);
            }
        }
    }

    /**
     * Gives every seat with data a headwear: 1 for uid1 when more than one value is ranked, 2 for
     * uid2 when its ranked value is positive, and 0 for all other seats and for empty seats. A uid
     * of 0 only matches an account string of "0", so callers pass 0 to leave a slot unawarded.
     */
    private void updateHeadWear(List<Map.Entry<Long, Long>> list, SparseArray<RoomQueueInfo> micQueueMap, LongSparseArray<Long> sortedMouldMap, long uid1, long uid2) {
        for (int i = 0; i < micQueueMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = micQueueMap.valueAt(i);
            if (roomQueueInfo == null) {
                continue;
            }

            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (giftValueData == null) {
                continue;
            }

            if (roomQueueInfo.mChatRoomMember != null) {
                // Seats are matched by comparing the account string with the decimal form of the
                // uid.
                if (list.size() > 1 && roomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(uid1))) {
                    long value = sortedMouldMap.get(uid1, valueIfKeyNotFound);
                    if (value != valueIfKeyNotFound) {
                        giftValueData.updateHeadWear(1);
                    } else {
                        giftValueData.updateHeadWear(0);
                    }
                } else if (roomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(uid2))) {
                    // Uses -1 rather than the sentinel as the default, so an absent uid2 falls
                    // through the value > 0 test to headwear 0.
                    long value = sortedMouldMap.get(uid2, -1L);
                    if (value > 0) {
                        giftValueData.updateHeadWear(2);
                    } else {
                        giftValueData.updateHeadWear(0);
                    }
                } else {
                    giftValueData.updateHeadWear(0);
                }
            } else {
                giftValueData.updateHeadWear(0);
            }
        }
    }

    /**
     * Detaches the observer from each seat's GiftValueData and zeroes its value and headwear; the
     * GiftValueData objects stay on the seats.
     */
    public void clearObsever() {
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMap == null) {
            return;
        }

        for (int i = 0; i < micQueueMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = micQueueMap.valueAt(i);
            if (roomQueueInfo == null) {
                continue;
            }

            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (giftValueData == null) {
                continue;
            }

            giftValueData.removeObserver();
            roomQueueInfo.giftValueData.updateValue(0);
            roomQueueInfo.giftValueData.updateHeadWear(0);
        }
    }

    /**
     * Only when the displaced account is the current user does this client call the down-mic API;
     * other accounts are ignored. The API result is not observed.
     */
    public void handleDownCrowdedMic(int micPosition, String account) {
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }
        if (Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()))) {
            GiftValueModel.get().downMic(micPosition, String.valueOf(AuthModel.get().getCurrentUid())).subscribe();//拥挤下麦，主动推送下麦请求,需要调用下麦接口
        }
    }

    /**
     * Clears the seat's value and headwear locally through updateByPos; no server call is made.
     */
    public void handleDownMic(int micPosition, String account) {
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }
        updateByPos(micPosition, 0);
    }

    /**
     * Calls within 5000 ms of the last accepted one return at once: calls at t=1000 and t=4000 ms
     * run only the first, and a call at t=6500 runs again. An accepted call waits 5 s on the main
     * thread, stops if the room is gone, then refetches and applies all values, and with
     * isNeedNoticeOthers also broadcasts them. This path does not check isShowGiftValue.
     */
    @SuppressLint("CheckResult")
    public void handleReconnect(boolean isNeedNoticeOthers) {
        //为了防止多次调用，采取冷却时间
        long current = System.currentTimeMillis();
        if ((current - reConnectTimeFlag) < 5000) {
            return;
        }
        // The flag is set before the delay, so the cooldown counts from the request, not from when
        // the fetch finishes.
        reConnectTimeFlag = current;
        Single.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if(AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                GiftValueModel.get().getAll().subscribe(
                        new DontWarnObserver<RoomGiftValue>() {

                            @Override
                            public void acceptThrowable(RoomGiftValue mould, Throwable throwable) {
                                super.acceptThrowable(mould, throwable);
                                // Applies the values locally before broadcasting them;
                                // updateAllMicGiftValueByMsg returns early on a null result.
                                updateAllMicGiftValueByMsg(mould);
                                if(!isNeedNoticeOthers) {
                                    return;
                                }
                                RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
                                attachment.setRoomGiftValue(mould);
                                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.
                                        createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
                                // The outcome of the send is ignored.
                                IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, new ResultCallback<ChatRoomMessage>() {
                                    @Override
                                    public void onSuccess(ChatRoomMessage param) {

                                    }

                                    @Override
                                    public void onFail(int code, String error) {
                                    }
                                });

                            }
                        }
                );
            }
        });
    }

    /**
     * Pushes the room's current show flag to every seat with data and resets each value and
     * headwear to 0 by writing the holders directly. Values are not refetched here, so a later
     * update has to refill them.
     */
    public void openOrCloseGiftValue() {
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMap == null) {
            return;
        }
        int count = micQueueMap.size();
        boolean isShowGiftValue = AvRoomDataManager.get().isShowGiftValue();
        for (int i = 0; i < count; i++) {
            RoomQueueInfo queueInfo = micQueueMap.valueAt(i);
            if (queueInfo == null) {
                continue;
            }
            GiftValueData giftValueData = queueInfo.giftValueData;
            if (giftValueData == null) {
                continue;
            }
            giftValueData.getLdShow().setValue(isShowGiftValue);
            queueInfo.giftValueData.getLdValue().setValue(0L);
            queueInfo.giftValueData.getLdHeadWear().setValue(0);
        }
    }

    /**
     * An empty uid is skipped, and the API result is not observed.
     */
    public void requestDownMic(int myMicPosition, String uid) {
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            GiftValueModel.get().downMic(myMicPosition, uid).subscribe();
        }
    }

    /**
     * Not gated on isShowGiftValue, though the broadcast inside sendRoomGiftValueMsg is. The uid
     * string is parsed to a long for the up-mic call. On the result, the data is broadcast first
     * and then applied locally 1200 ms later, through a Handler bound to the looper of the thread
     * running the callback.
     */
    public void requestUpMic(int myMicPosition, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            GiftValueModel.get().upMic(AccountUtil.parseLong(uid), myMicPosition)
                    .subscribe(new DontWarnObserver<RoomGiftValue>() {
                        @Override
                        public void acceptThrowable(final RoomGiftValue mould, Throwable throwable) {
                            super.acceptThrowable(mould, throwable);
                            sendRoomGiftValueMsg(mould);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    updateAllMicGiftValueByMsg(mould);
                                }
                            }, 1200);
                        }
                    });
        }
    }

    /**
     * Wraps the data in a RoomGiftValueAttachment and sends it as a custom message to the current
     * room id; failures are only logged.
     */
    public void sendRoomGiftValueMsg(RoomGiftValue mould) {
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }
        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
        attachment.setRoomGiftValue(mould);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.
                createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, new ResultCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage param) {
            }

            @Override
            public void onFail(int code, String error) {
                Logger.d("onFail, " + code + ", " + error);
            }
        });
    }

    /**
     * Applies a full room snapshot. Unlike updateAllMicGiftValue, it sets the time version without
     * any ordering check. It also creates GiftValueData for occupied seats, and for the leave-mode
     * -1 seat, when they lack it, and it leaves other empty seats as they are instead of zeroing
     * them.
     */
    public void updateAllMicGiftValueByMsg(RoomGiftValue mould) {
        if (mould == null) {
            return;
        }
        List<IndexGiftValue> mouldList = mould.getGiftValueVos();
        if (CollectionUtils.isEmpty(mouldList)) {
            return;
        }
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMap == null) {
            return;
        }

        // Stored unconditionally, so an older snapshot arriving here rolls the version back.
        GiftValueModel.get().setCurrentTimeVersion(mould.getCurrentTime());

        //后台推送魅力值数据填充
        LongSparseArray<Long> giftMouldMap = new LongSparseArray<>();
        for (IndexGiftValue indexGiftValue : mouldList) {
            giftMouldMap.put(indexGiftValue.getUid(), indexGiftValue.getGiftValue());
        }


        LongSparseArray<Long> sortedMouldMap = new LongSparseArray<>();

        //从mic队列获取数据，然后进行比较并填充
        Map<Long, Long> map = new TreeMap<>();
        for (int i = 0; i < micQueueMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = micQueueMap.valueAt(i);
            int index = micQueueMap.keyAt(i);
            if (roomQueueInfo == null) {
                continue;
            }

            if (roomQueueInfo.mChatRoomMember != null) {//填充有用户的麦位数据
                MicMemberInfo micMemberInfo = roomQueueInfo.mChatRoomMember;
                long uid = AccountUtil.parseLong(micMemberInfo.getAccount());
                // Created before the value is read, so the ranking check below always has data to
                // read for this seat.
                if (roomQueueInfo.giftValueData == null) {
                    roomQueueInfo.giftValueData = new GiftValueData();
                }

                long value = giftMouldMap.get(uid, valueIfKeyNotFound);
                if (value != valueIfKeyNotFound) {
                    roomQueueInfo.giftValueData.updateValue(value);
                }

                if (roomQueueInfo.giftValueData.getLdValue().getValue() != null && roomQueueInfo.giftValueData.getLdValue().getValue() > 0) {
                    map.put(uid, roomQueueInfo.giftValueData.getLdValue().getValue());
                }
            } else {
                if (index == -1 && AvRoomDataManager.get().isLeaveMode()) {
                    long roomUid = AvRoomDataManager.get().getRoomUid();
                    if (roomQueueInfo.giftValueData == null) {
                        roomQueueInfo.giftValueData = new GiftValueData();
                    }
                    long value = giftMouldMap.get(roomUid, valueIfKeyNotFound);
                    if (value != valueIfKeyNotFound) {
                        roomQueueInfo.giftValueData.updateValue(value);
                    }
                }
            }
        }

        //对mic上的用户魅力值进行排序
        List<Map.Entry<Long, Long>> list = new ArrayList<Map.Entry<Long, Long>>(map.entrySet());
        // Same ascending ranking as in updateAllMicGiftValue: index 0 holds the smallest value.
        Collections.sort(list, (o1, o2) -> {
            return (o1.getValue()).compareTo(o2.getValue());
        });

        if (list.size() <= 0) {
            return;
        }

        for (Map.Entry<Long, Long> mapping : list) {
            sortedMouldMap.put(mapping.getKey(), mapping.getValue());
        }

        if (list.size() <= 0) {
            return;
        }
        // Same tie rules as updateAllMicGiftValue: a single entry gets headwear 2, two equal
        // values get none, and with three or more a tie at either end withholds that end's
        // headwear.
        if (list.size() == 1) {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.2
            long uid2 = list.get(0).getKey();
            updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uid2);
        } else if (list.size() == 2) {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.2
            long uid2 = list.get(1).getKey();
            if (list.get(0).getValue().equals(list.get(1).getValue())) {
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, 0);
            } else {
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uid2);
            }
        } else {
            //No.1
            long uid1 = list.get(0).getKey();
            //No.n
            long uidn = list.get(list.size() - 1).getKey();


            if (list.get(0).getValue().equals(list.get(1).getValue()) && list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue())) {
                //左右没有
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, 0);
            } else if (list.get(0).getValue().equals(list.get(1).getValue()) && !list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue())) {
                //左边没有，右边有
                updateHeadWear(list, micQueueMap, sortedMouldMap, 0, uidn);
            } else if (list.get(list.size() - 1).getValue().equals(list.get(list.size() - 2).getValue()) && !list.get(0).getValue().equals(list.get(1).getValue())) {
                //右边没有，左边有
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, 0);
            } else {
                //左和右都有
                updateHeadWear(list, micQueueMap, sortedMouldMap, uid1, uidn);
            }
        }
    }

    /**
     * Sets one seat's value and headwear to the same number, with the headwear narrowed to int;
     * the shown caller passes 0 to clear the seat. A missing map, seat or GiftValueData makes this
     * a no-op.
     */
    public void updateByPos(int position, long value) {
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMap == null) {
            return;
        }
        RoomQueueInfo roomQueueInfo = micQueueMap.get(position);
        if (roomQueueInfo == null) {
            return;
        }
        GiftValueData giftValueData = roomQueueInfo.giftValueData;
        if (giftValueData == null) {
            return;
        }
        giftValueData.updateValue(value);
        giftValueData.updateHeadWear((int) value);
    }

    /**
     * Applies a pushed update only when gift values are shown, the seat map exists, the update is
     * a gold gift, its list is non-empty and its time is not older than the stored version.
     */
    public void updateMicQueueCharm(GiftValueCommonUpdate update) {
        if (update == null) {
            return;
        }

        //判断是否是value模式
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }

        //判断麦位队列是否存在
        if (AvRoomDataManager.get().mMicQueueMemberMap == null) {
            return;
        }

        //判断是否是黄金礼物
        if (!update.isGoldGift()) {
            return;
        }

        RoomGiftValue mould = update.getRoomGiftValue();
        if (mould == null || CollectionUtils.isEmpty(mould.getGiftValueVos())) {
            return;
        }

        // Equal times are accepted here: stored 100 and incoming 100 passes, whereas
        // updateRoomGiftValue with isChangeVersionIfExist drops it.
        if(mould.getCurrentTime() < GiftValueModel.get().getCurrentTimeVersion()) {
            return;
        }
        GiftValueModel.get().setCurrentTimeVersion(mould.getCurrentTime());

        // Goes through the path that zeroes empty seats and skips seats that have no
        // GiftValueData.
        updateAllMicGiftValue(mould.getGiftValueVos());
    }

    /**
     * Fetches the full snapshot. doOnSuccess runs before the subscriber, so with needSend the
     * broadcast goes out before the local apply.
     */
    public void updateRoomGiftValue(final boolean needSend) {
        //判断是否是value模式
        boolean isValuableRoom = AvRoomDataManager.get().isShowGiftValue();
        if (!isValuableRoom) {
            return;
        }
        GiftValueModel.get().getAll().doOnSuccess(
                new Consumer<RoomGiftValue>() {

                    @Override
                    public void accept(RoomGiftValue mould) throws Exception {
                        if(!needSend) {
                            return;
                        }

                        sendRoomGiftValueMsg(mould);
                    }
                }
        ).subscribe(
                new DontWarnObserver<RoomGiftValue>() {
                    @Override
                    public void acceptThrowable(RoomGiftValue mould, Throwable throwable) {
                        super.acceptThrowable(mould, throwable);
                        updateAllMicGiftValueByMsg(mould);
                    }
                }
        );
    }

    /**
     * With isChangeVersionIfExist, only a strictly newer time is applied: with 200 stored, 150 and
     * 200 are dropped and 201 is taken. Without it, any time is applied and becomes the version,
     * even an older one.
     */
    public void updateRoomGiftValue(RoomGiftValue roomGiftValue, boolean isChangeVersionIfExist) {
        if(roomGiftValue == null) {
            return;
        }

        if(isChangeVersionIfExist) {
            if(roomGiftValue.getCurrentTime() <= GiftValueModel.get().getCurrentTimeVersion()) {
                return;
            }
            GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
        }else {
            GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
        }
        // updateAllMicGiftValueByMsg sets the version again to this same time before updating the
        // seats.
        updateAllMicGiftValueByMsg(roomGiftValue);
    }

}
