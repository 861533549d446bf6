/*
 * Keeps the client-side state of the voice chat room the user is in, as one lazily created
 * singleton. The state covers the server RoomInfo, member lists split by role, a mic queue that
 * maps mic position to RoomQueueInfo, and a chat message buffer capped at MAX_MESSAGE_SIZE. The
 * constructor subscribes to IMNetEaseManager's message and event streams, which feed
 * addChatRoomMessages. That method filters each batch, appends it to the buffer and emits it on
 * chatRoomMsgProcessor. updateServiceRoomInfo loads a room, the many query methods read it and
 * treat a null mCurrentRoomInfo as no room, and clear and release reset it.
 */
package com.pelmebex.core.manager;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.room.bean.BoxSwitchVo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.SimplePartyRoomInfo;
import com.pelmebex.core.room.event.RoomClearScreenEvent;
import com.pelmebex.core.room.giftvalue.bean.GiftValueData;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.ktv.event.KtvEvent;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.room.wishlist.WishItemInfo;
import com.pelmebex.core.super_admin.SuperAdminDataMrg;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.xchat_android_library.event.EventBus;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public final class AvRoomDataManager {
    /**
     * Mic position that isDatingVipMic treats as the VIP seat whoever sits in it.
     */
    public static final int POSITION_VIP_MIC = 999;
    /**
     * Key of the boss mic in mMicQueueMemberMap. findFreePositionNoOwner skips it, isPreside
     * checks who sits in it, and getMicPosition returns it for the room owner in leave mode.
     */
    public static final int POSITION_BOSS_MIC = -1;

    /**
     * 游戏界面默认麦位数量
     */
    public static final int GAME_DEF_MIC_COUNT = 6;

    /**
     * Replaced wholesale by setAllRoomSuperAdminList, grown by addRoomSuperAdmin and emptied by
     * clearMembers; isSuperAdmin scans it.
     */
    @NonNull
    public final List<ChatRoomMember> roomSuperAdminList = new ArrayList<>();
    /**
     * Reset with setValue in clear, so clear must run on the main thread as LiveData requires.
     */
    @NonNull
    public final MutableLiveData<RoomPkBean> roomPkLiveData = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<List<WishItemInfo>> wishGiftLiveData = new MutableLiveData<>();
    public final boolean mIsNeedOpenMic = true;
    /**
     * 不处于麦上
     */
    public static final int POSITON_NOT_ON_MIC = Integer.MIN_VALUE;
    /**
     * 聊天室消息最大条数
     */
    private static final int MAX_MESSAGE_SIZE = 2000;

    /**
     * Held as a LinkedList so that keepSizeUnderLimit's remove(0) on the oldest message is cheap.
     * getChatRoomMessages hands out this same list.
     */
    private  List<ChatRoomMessage> chatRoomMessages;
    /**
     * Each filtered batch is emitted here after it is appended to the buffer. A PublishProcessor
     * delivers only to current subscribers, so a late subscriber must read getChatRoomMessages for
     * the history.
     */
    private  PublishProcessor<List<ChatRoomMessage>> chatRoomMsgProcessor = PublishProcessor.create();

    public boolean mIsNeedGiftEffect = true;
    @Nullable
    public RoomInfo mCurrentRoomInfo;
    public EnterChatRoomResultData mEnterChatRoomResultData;
    public ChatRoomMember mOwnerMember;
    public ChatRoomMember mRoomCreateMember;
    public boolean haveSelfChange;
    public boolean haveStartDragon;
    public boolean isFirstFollow = true;
    public List<String> phrases = new ArrayList<>(Arrays.asList("萌新求关注！", "你们在聊什么呀？", "这个怎么玩呀？", "我要上麦"));
    public String nick;
    public int gender;
    public String avatar;
    public boolean isRoomFans;
    public String trtcSig;
    public long clearScreenTime;
    public boolean showPkBeginTime;
    public long pkBeginTime;
    public boolean myIsInQueue = false;
    public volatile ChatRoomStatusChangeData chatRoomStatusChangeData;
    /**
     * 游戏开关数据
     */
    public BoxSwitchVo mBoxSwitchVo;

    private boolean redEnvelopeOpen;
    private boolean hasWishGiftPermit;
    private boolean hasOpenWishGift;
    private boolean isAllowedToPlayTogether;
    private long pkMatchStartTime;
    /**
     * Reset to false in clear.
     */
    public boolean roomNoDestory;


    public List<ChatRoomMember> mRoomManagerList;
    public List<ChatRoomMember> mRoomFixedMemberList;
    public List<ChatRoomMember> mRoomAllMemberList;
    /**
     * Keyed by mic position, so it may hold negative keys such as POSITION_BOSS_MIC. SparseArray
     * keeps keys in ascending order, so index 0 is the lowest position. findGamePosition and
     * isGamePlaying rely on that order when they scan the first getMgMicNum() entries.
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap;
    public List<ChatRoomMember> mRoomNormalMemberList;
    public List<ChatRoomMember> mRoomLimitMemberList;
    /**
     * Maps a room owner uid, as a string, to the time the user was kicked from that room. It is
     * loaded lazily by initKickOutRoomUids and dropped to null in release.
     */
    private Map<String, Long> kickOutRoomUids;
    public SparseArray<Point> mMicPointMap;

    /**
     * 是否参与派对跳转
     */
    private boolean isParty;
    private List<SimplePartyRoomInfo> roomUidList;

    private boolean isFromMentoring;
    public List<Integer> dragons;
    public HashMap<String, List<Drawable>> mHeadWearMap;
    private long masterUid;

    /**
     * Clears the buffer and seeds it with the first message.
     */
    private void chatRoomDataRelease() {
        chatRoomDataRelease(true);

    }

    /**
     * Empties the buffer in place, then with true re-adds IMNetEaseManager's first message through
     * addChatRoomMessage, so subscribers also receive it. With false nothing is emitted and the
     * buffer stays empty.
     */
    public void chatRoomDataRelease(boolean isFirstMsg) {
        chatRoomMessages.clear();
        if (isFirstMsg) {
            addChatRoomMessage(IMNetEaseManager.get().getFirstMessageContent());
        }
    }



    /**
     * The collections are assigned before observerChatRoomMessage runs, because that method ends
     * by calling chatRoomDataRelease, which clears chatRoomMessages and adds to it.
     */
    private AvRoomDataManager() {
        chatRoomMessages = new LinkedList<>();
        mRoomManagerList = new ArrayList<>();
        mRoomFixedMemberList = new ArrayList<>();
        mRoomAllMemberList = new ArrayList<>();
        mMicQueueMemberMap = new SparseArray<>();
        mRoomNormalMemberList = new ArrayList<>();
        mRoomLimitMemberList = new ArrayList<>();
        roomUidList = new ArrayList<>();
        dragons = new ArrayList<>();
        mHeadWearMap = new HashMap<>();
        observerChatRoomMessage();

    }

    /**
     * Returns the single instance, created on first use through the holder class.
     */
    public static AvRoomDataManager get() {
        return Helper.INSTANCE;
    }


    /**
     * Reads the map from DemoCache only while the field is null, and falls back to an empty map if
     * the cache yields none. After release sets the field to null, the next call reads the cache
     * again.
     */
    private void initKickOutRoomUids() {
        if (kickOutRoomUids == null) {
            kickOutRoomUids = DemoCache.readKickOutRoom();
        }

        if (kickOutRoomUids == null) {
            kickOutRoomUids = new HashMap<>();
        }
    }


    /**
     * 维护消息大小，至多MAX_MESSAGE_SIZE条
     */
    private void keepSizeUnderLimit() {
        // Drops the oldest messages from the front until at most MAX_MESSAGE_SIZE remain. For
        // example, 1995 stored plus a batch of 10 gives 2005, and five are removed.
        while (chatRoomMessages.size() > MAX_MESSAGE_SIZE) {
            chatRoomMessages.remove(0);
        }
    }

    private void notifyManagerChange() {
        // Posts KtvEvent code 13 on the library EventBus with no payload. It is called only when
        // the current user's manager status changes in a room with KTV open.
        EventBus.get().post(KtvEvent.newInstance(13, null));
    }

    @SuppressLint("CheckResult")
    private void observerChatRoomMessage() {
        // The returned Disposables are not kept, so both subscriptions last as long as the
        // singleton. Null messages are dropped before they reach the buffer.
        IMNetEaseManager.get().getChatRoomMsgFlowable().subscribe(message -> {
            if (message == null) {
                return;
            }
            addChatRoomMessage(message);
        });
        IMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> {
            if (event == null) {
                return;
            }
            // Only these five event kinds carry a message into the buffer. Any other room event is
            // ignored here, as is an event of these kinds with no message.
            if (
                (event.getEvent() == RoomEvent.RECEIVE_MSG) ||
                    (event.getEvent() == RoomEvent.MONSTER_HUNTING) ||
                    (event.getEvent() == RoomEvent.KICK_OUT_ROOM) ||
                    (event.getEvent() == RoomEvent.KICK_DOWN_MIC) ||
                    (event.getEvent() == RoomEvent.ADD_BLACK_LIST)) {
                // 提示类消息
                ChatRoomMessage chatRoomMessage = event.getChatRoomMessage();
                if (chatRoomMessage == null) {
                    return;
                }
                addChatRoomMessage(chatRoomMessage);
            }
        });
        // Seeds the buffer with the first message once the streams are subscribed.
        chatRoomDataRelease();
    }

    private void onKickMember(ChatRoomKickOutEvent event) {
        if (event == null) {
            return;
        }
        if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            // 房间失效
        }
    }


    /**
     * Adds the member only if the account is not already in mRoomManagerList. addManagerMember
     * then checks for a duplicate again and may notify a KTV manager change.
     */
    public void addAdminMember(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        if (containsAdminMember(member.getAccount())) {
            return;
        }
        AvRoomDataManager.get().addManagerMember(member);
    }

    /**
     * Skips the member when the account is in the manager list. There is no check against
     * mRoomLimitMemberList itself, so the same account can be appended more than once.
     */
    public void addBlackMember(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        if (containsAdminMember(member.getAccount())) {
            return;
        }
        mRoomLimitMemberList.add(member);
    }

    /**
     * 插入一条消息元素
     */
    public void addChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        if (chatRoomMessage == null) {
            return;
        }

        // The single message is wrapped in a mutable ArrayList because addChatRoomMessages removes
        // filtered items through the list's iterator. A bare singletonList would throw
        // UnsupportedOperationException on removal.
        List<ChatRoomMessage> chatRoomMessages = new ArrayList<>(Collections.singletonList(chatRoomMessage));
        addChatRoomMessages(chatRoomMessages);

    }

    /**
     * 插入消息数组
     */
    public void addChatRoomMessages(List<ChatRoomMessage> messages) {
        // A null or empty batch adds and emits nothing.
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        /**
         * 超级管理员的进房通知不上屏，客户端过滤掉
         */
        for (Iterator<ChatRoomMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
            ChatRoomMessage message = iterator.next();
            if (message.getMsgType() == MsgTypeEnum.notification) {
                // 处理提示通知类
                NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
                if (notificationAttachment == null) {
                    continue;
                }
                if (notificationAttachment.getType() != NotificationType.ChatRoomMemberIn) {
                    continue;
                }

                // Only member-in notifications that SuperAdminUtil flags as coming from a super
                // admin are dropped.
                if (SuperAdminUtil.isSuperAdmin(message)) {
                    iterator.remove();
                }


            }
        }
        // The batch is appended and emitted as the same list object, so subscribers see exactly
        // what was stored.
        this.chatRoomMessages.addAll(messages);

        chatRoomMsgProcessor.onNext(messages);
        // Trimming runs after emission, so subscribers receive the whole batch even when part of
        // the buffer is then discarded.
        keepSizeUnderLimit();
    }


    /**
     * 添加当前房间限制进入，记录下房间
     */
    public void addCurrentRoomLimitEnter() {
        // With no room loaded nothing is recorded. The key is getRoomUid(), the owner uid, which
        // is also the key isLimitEnterRoom looks up.
        if (mCurrentRoomInfo == null) {
            return;
        }
        initKickOutRoomUids();
        String strRoomId = String.valueOf(getRoomUid());
        kickOutRoomUids.put(strRoomId, CurrentTimeUtils.getCurrentTime());

        DemoCache.saveKickOutRoom(strRoomId);
    }

    /**
     * Appends the member unless an entry with the same non-empty account is already present. Null
     * entries and entries with an empty account are skipped during the scan.
     */
    public void addManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        if (mRoomManagerList == null) {
            mRoomManagerList = new ArrayList<>();
        }

        boolean contain = false;
        for (ChatRoomMember member : mRoomManagerList) {
            if (member != null && !TextUtils.isEmpty(member.getAccount())) {
                if (member.getAccount().equals(chatRoomMember.getAccount())) {
                    contain = true;
                    break;
                }
                continue;
            }
        }

        if (!contain) {
            mRoomManagerList.add(chatRoomMember);
        }

        // The KTV notification fires whenever the account is the current user and KTV is open,
        // even when the member was already listed.
        if (isOwner(chatRoomMember.getAccount()) && isOpenKTV()) {
            notifyManagerChange();
        }

    }

    /**
     * Keeps each user in at most one mic slot. Any slot already holding the same account is
     * replaced by an empty RoomQueueInfo that keeps its RoomMicInfo, after its gift value observer
     * is removed. The new info is then stored at the parsed position. For example, a user moving
     * from 2 to 5 leaves slot 2 as (mic info of 2, no member), and slot 5 gets the new info. A
     * non-numeric position throws NumberFormatException.
     */
    public void addRoomQueueInfo(String position, RoomQueueInfo roomQueueInfo) {
        if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
            return;
        }
        Integer index = Integer.valueOf(position);
        int roomQueueSize = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < roomQueueSize; i++) {
            RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i);
            if (queueInfo != null && queueInfo.mChatRoomMember != null &&
                Objects.equals(queueInfo.mChatRoomMember.getAccount(), roomQueueInfo.mChatRoomMember.getAccount())) {
                GiftValueData valueData = queueInfo.giftValueData;
                if (valueData != null) {
                    valueData.removeObserver();
                }
                Log.i("remove roomMember", queueInfo.mChatRoomMember.getAccount() + " " +
                    queueInfo.mChatRoomMember.getNick());
                // 已经存在相同Uid的数据，刷新RoomMicInfo即可
                RoomMicInfo roomMicInfo = queueInfo.mRoomMicInfo;
                // put on a key that already exists replaces the value without changing the array's
                // size or order, so the loop's indices stay valid.
                AvRoomDataManager.get().mMicQueueMemberMap.put(AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i),
                    new RoomQueueInfo(roomMicInfo,
                        null));
            }
        }
        AvRoomDataManager.get().mMicQueueMemberMap.put(index, roomQueueInfo);
    }

    public void addRoomSuperAdmin(ChatRoomMember roomSuperAdmin) {
        roomSuperAdminList.add(roomSuperAdmin);
    }

    /**
     * 通过account验证用户是否在麦
     *
     * @param account
     * @return
     */
    public boolean checkIsOnMicByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        SparseArray<RoomQueueInfo> infos = mMicQueueMemberMap;
        if (infos == null) {
            return false;
        }
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo info = infos.valueAt(i);
            MicMemberInfo micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo != null && Objects.equals(micMemberInfo.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps NIM's async fetchRoomMembersByIds for the current roomId in a Single. An empty result
     * or a failure code becomes an error, and the member whose account equals the uid is emitted
     * on success. With no room loaded, getRoomId() gives 0.
     */
    public Single<ChatRoomMember> checkMemberInRoomById(long uid) {
        return Single.create(emitter ->
                NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(getRoomId()), new ArrayList<String>() {
                    {
                        add(String.valueOf(uid));
                    }
                }).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                        if (CollectionUtils.isEmpty(chatRoomMembers)) {
                            emitter.onError(new Throwable("TA已经不在房间了"));
                            return;
                        }
                        for (ChatRoomMember member : chatRoomMembers) {
                            if (member == null) {
                                continue;
                            }
                            if (Objects.equals(member.getAccount(), String.valueOf(uid))) {
                                emitter.onSuccess(member);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        emitter.onError(new Throwable("网络异常, code = " + i));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                })
        );
    }

    /**
     * Resets per-room state: members, the entered-room data, room info, the mic queue, head wear,
     * PK and wish LiveData, and the flags. It leaves the chat buffer and the kick-out map alone,
     * which release handles, and it leaves the fields copied by updateServiceRoomInfo (nick,
     * pkBeginTime and the like) as they were.
     */
    public void clear() {
        clearMembers();
        if (mEnterChatRoomResultData != null) {
            mEnterChatRoomResultData = null;
        }
        if (mCurrentRoomInfo != null) {
            mCurrentRoomInfo = null;
        }
        haveSelfChange = false;
        GiftValueMrg.get().clearObsever();
        mMicQueueMemberMap.clear();
        mHeadWearMap.clear();
        haveStartDragon = false;
        myIsInQueue = false;
        roomNoDestory = false;
        SuperAdminDataMrg.get().clearData();
        roomPkLiveData.setValue(null);
        wishGiftLiveData.setValue(null);
        isFirstFollow = true;
    }

    /**
     * Empties the member lists in place, so references handed out earlier stay valid but become
     * empty. Clearing mRoomCreateMember makes isRoomOwnnerOnline false.
     */
    public void clearMembers() {
        if (mOwnerMember != null) {
            mOwnerMember = null;
        }
        if (mRoomCreateMember != null) {
            mRoomCreateMember = null;
        }

        mRoomAllMemberList.clear();
        mRoomFixedMemberList.clear();
        mRoomManagerList.clear();
        mRoomLimitMemberList.clear();
        mRoomNormalMemberList.clear();
        roomSuperAdminList.clear();
    }

    /**
     * True only when a room is loaded and its close-screen flag equals 1.
     */
    public boolean closeScreenBySAdmin() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getCloseScreenFlag() == 1;
    }

    /**
     * The account goes through String.valueOf, so a null account becomes the text "null" and
     * matches only an account with that literal value. Entries must not be null.
     */
    public boolean containsAdminMember(String account) {
        for (ChatRoomMember manager : mRoomManagerList) {
            if (Objects.equals(manager.getAccount(), String.valueOf(account))) {
                return true;
            }
        }
        return false;
    }

    public boolean containsBlackMember(String account) {
        for (ChatRoomMember blackMember : mRoomLimitMemberList) {
            if (Objects.equals(blackMember.getAccount(), String.valueOf(account))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowest position whose slot has no member. Locked slots and the boss mic count as
     * free here, unlike in findFreePositionNoOwner.
     */
    public int findFreePosition() {
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size >= 0) {
                for (int i = 0; i < size; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);
                    if (mMicQueueMemberMap.valueAt(i).mChatRoomMember == null) {
                        return key;
                    }
                }
            }
        }
        return POSITON_NOT_ON_MIC;
    }

    /**
     * Like findFreePosition, but it skips POSITION_BOSS_MIC and locked slots. Each slot must carry
     * a RoomMicInfo.
     */
    public int findFreePositionNoOwner() {
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int key = mMicQueueMemberMap.keyAt(i);
                    if (key == POSITION_BOSS_MIC) {
                        continue;
                    }
                    RoomQueueInfo tempQueueInfo = mMicQueueMemberMap.valueAt(i);
                    if (tempQueueInfo.mChatRoomMember == null && !tempQueueInfo.mRoomMicInfo.isMicLock()) {
                        return key;
                    }
                }
            }
        }
        return POSITON_NOT_ON_MIC;
    }

    /**
     * Scans only the first getMgMicNum() entries in ascending key order and returns the first
     * unoccupied, unlocked one. For example, with 6 and keys -1 to 7, it checks -1 through 4. A
     * map with fewer entries than that yields POSITON_NOT_ON_MIC.
     */
    public int findGamePosition() {
        if (mMicQueueMemberMap != null && mMicQueueMemberMap.size() >= getMgMicNum()) {
            for (int i = 0; i < getMgMicNum(); i++) {
                int key = mMicQueueMemberMap.keyAt(i);
                RoomQueueInfo tempQueueInfo = mMicQueueMemberMap.valueAt(i);
                if (tempQueueInfo.mChatRoomMember == null &&
                    null != tempQueueInfo.mRoomMicInfo &&
                    !tempQueueInfo.mRoomMicInfo.isMicLock()) {
                    return key;
                }
            }
        }
        return POSITON_NOT_ON_MIC;
    }

    /**
     * Returns the first match in mRoomAllMemberList, or null when there is none or the list is
     * empty.
     */
    public ChatRoomMember getChatRoomMember(String account) {
        if (!CollectionUtils.isEmpty(mRoomAllMemberList)) {
            for (ChatRoomMember member : mRoomAllMemberList) {
                if (Objects.equals(member.getAccount(), account)) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live buffer, not a copy, so changes by the caller alter what later readers see.
     */
    public List<ChatRoomMessage> getChatRoomMessages(){
        return chatRoomMessages;
    }

    public PublishProcessor<List<ChatRoomMessage>> getChatRoomMsgProcessor() {
        return chatRoomMsgProcessor;
    }

    public long getMasterUid() {
        return masterUid;
    }

    /**
     * 获取游戏开放麦位数
     *
     * @return
     */
    public int getMgMicNum() {
        if (get().mCurrentRoomInfo != null) {
            return Math.max(get().mCurrentRoomInfo.getMgMicNum(), GAME_DEF_MIC_COUNT);
        }
        return GAME_DEF_MIC_COUNT;
    }

    /**
     * In leave mode, which isLeaveMode also reports for single rooms, the room owner is reported
     * at -1 whatever the map holds. Otherwise it returns the key of the first slot whose member
     * account matches, or POSITON_NOT_ON_MIC.
     */
    public int getMicPosition(long account) {
        if (get().isLeaveMode() && get().isRoomOwner(account)) {
            // 挂机模式下房主按老板麦位处理
            return -1;
        }
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info == null) {
                continue;
            }
            MicMemberInfo micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo == null) {
                continue;
            }
            if (Objects.equals(micMemberInfo.getAccount(), String.valueOf(account))) {
                return key;
            }
        }
        return POSITON_NOT_ON_MIC;
    }

    /**
     * Counts slots that hold a member. Slot values are assumed to be non-null.
     */
    public int getOnMicUserCount() {
        int userCount = 0;
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size >= 0) {
                for (int i = 0; i < size; i++) {
                    if (mMicQueueMemberMap.valueAt(i).mChatRoomMember != null) {
                        userCount++;
                    }
                }
            }
        }
        return userCount;
    }

    public long getPkMatchStartTime() {
        return pkMatchStartTime;
    }

    /**
     * Returns 0 when no room is loaded. This is the IM room id, as opposed to getRoomUid, the
     * owner's uid.
     */
    public long getRoomId() {
        if (mCurrentRoomInfo == null) {
            return 0;
        }
        return mCurrentRoomInfo.getRoomId();
    }

    @Nullable
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        SparseArray<RoomQueueInfo> infos = mMicQueueMemberMap;
        if (infos == null) {
            return null;
        }
        int size = infos.size();
        RoomQueueInfo info;
        MicMemberInfo micMemberInfo;
        for (int i = 0; i < size; i++) {
            info = infos.valueAt(i);
            micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo != null && Objects.equals(micMemberInfo.getAccount(), account)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns null when no slot exists at that position.
     */
    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int position) {
        return mMicQueueMemberMap.get(position);
    }

    /**
     * Returns null when the slot is missing or empty.
     */
    public String getRoomQueueMemberUidByMicPosition(int position) {
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByMicPosition(position);
        String account = null;
        if (roomQueueInfo != null) {
            MicMemberInfo roomMember = roomQueueInfo.mChatRoomMember;
            if (roomMember != null) {
                account = roomMember.getAccount();
            }
        }
        return account;
    }

    public long getRoomUid() {
        if (mCurrentRoomInfo == null) {
            return 0;
        }
        return mCurrentRoomInfo.getUid();
    }

    public List<SimplePartyRoomInfo> getRoomUidList() {
        return roomUidList;
    }

    public boolean hasDragonGame() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return false;
        }
        return roomInfo.hasDragonGame;
    }

    /**
     * 是否拥有派对KTV特权
     */
    public boolean hasKTVPriv() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.hasKTVPriv;
    }

    public boolean isAllowedToPlayTogether() {
        return isAllowedToPlayTogether;
    }

    public boolean isCloseScreen() {
        return AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
    }

    public boolean isCpRoom() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_CP;
    }

    /**
     * True only for a CP room whose limit type is non-empty.
     */
    public boolean isCpRoomLock() {
        if (mCurrentRoomInfo == null) {
            return false;
        }

        if (isCpRoom() && !TextUtils.isEmpty(mCurrentRoomInfo.getLimitType())) {
            return true;
        }
        return false;
    }


    /**
     * Room mode type 5, which isRoomInQueuingMicMode also counts as queuing mode.
     */
    public boolean isDatingMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getRoomModeType() == 5;
    }

    /**
     * The check that the VIP uid is non-zero keeps a uid of 0 from ever matching a room with no
     * VIP set.
     */
    public boolean isDatingVip(long uid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getBlindDateVipUid() != 0 &&
            mCurrentRoomInfo.getBlindDateVipUid() == uid;
    }

    /**
     * Position POSITION_VIP_MIC always counts. For any other position, the occupant's uid,
     * converted by StringUtils.toLong, is checked with isDatingVip.
     */
    public boolean isDatingVipMic(int position) {
        return position == POSITION_VIP_MIC || isDatingVip(StringUtils.toLong(AvRoomDataManager.get()
            .getRoomQueueMemberUidByMicPosition(position)));
    }

    /**
     * 是否是第一次进房或者是切换房间
     *
     * @param roomId
     * @return
     */
    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomId) {
        if (mCurrentRoomInfo == null || mCurrentRoomInfo.getUid() != roomId) {
            return true;
        }
        return false;
    }

    public boolean isFromMentoring() {
        return isFromMentoring;
    }

    /**
     * 是否游戏中
     *
     * @return
     */
    public boolean isGamePlaying() {
        if (!isOpenGame()) {
            return false;
        }

        if (mMicQueueMemberMap != null && mMicQueueMemberMap.size() >= getMgMicNum()) {
            for (int i = 0; i < getMgMicNum(); i++) {
                RoomQueueInfo tempQueueInfo = mMicQueueMemberMap.valueAt(i);
                if (tempQueueInfo.mChatRoomMember != null && tempQueueInfo.mChatRoomMember.getGameStatus() ==
                    3) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否游客登录
     *
     * @return
     */
    public boolean isGuess() {
        return !isRoomAdmin() && !isRoomOwner();
    }

    public boolean isHasOpenWishGift() {
        return hasOpenWishGift;
    }

    public boolean isHasWishGiftPermit() {
        return hasWishGiftPermit;
    }

    public boolean isHideRoom() {
        if (mCurrentRoomInfo != null) {
            return mCurrentRoomInfo.getHideFlag() == 1;
        }
        return false;
    }

    /**
     * 挂机状态
     *
     * @return
     */
    public boolean isLeaveMode() {
        return (mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode()) || get().isSingleRoom();
    }

    /**
     * True when this room uid was recorded less than 1000 * 60 * 5 = 300000 ms ago. For example,
     * kicked at t gives true at t + 299999 and false at t + 300000. Expired entries are not
     * removed from the map.
     */
    public boolean isLimitEnterRoom(String roomUid) {
        initKickOutRoomUids();

        Long kickOutTime = kickOutRoomUids.get(roomUid);
        if (kickOutTime != null) {
            // 5分钟
            if ((CurrentTimeUtils.getCurrentTime() - kickOutTime) < 1000 * 60 * 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否管理员或者房主
     *
     * @return
     */
    public boolean isManager() {
        return isRoomAdmin() || isRoomOwner();
    }

    /**
     * Matches against the decimal string of the uid.
     */
    public boolean isOnMic(long account) {
        return isOnMic(String.valueOf(account));
    }

    /**
     * 开启双排位
     *
     * @return
     */
    public boolean isOpenAnotherPKMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getRoomModeType() == 7;
    }

    public boolean isOpenGame() {
        if (get().mCurrentRoomInfo == null) {
            return false;
        }
        return get().mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_GAME;
    }

    public boolean isOpenKTV() {
        if (get().mCurrentRoomInfo == null) {
            return false;
        }
        return get().mCurrentRoomInfo.isOpenKTV();
    }

    /**
     * Room mode type 3.
     */
    public boolean isOpenPKMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getRoomModeType() == 3;
    }

    /**
     * True when the room is in pure mode or has its box closed.
     */
    public boolean isOpenPureMode() {
        if (get().mCurrentRoomInfo == null) {
            return false;
        }
        return get().mCurrentRoomInfo.isPureMode() || get().mCurrentRoomInfo.isCloseBox();
    }

    /**
     * Unlike most checks here, this one defaults to true when no room is loaded.
     */
    public boolean isOpenRedPackage() {
        if (get().mCurrentRoomInfo == null) {
            return true;
        }
        return get().mCurrentRoomInfo.isServerRedEnvelopeSwitch();
    }

    /**
     * Compares the account with the logged-in user, not with the room owner; isRoomOwner does
     * that.
     */
    public boolean isOwner(String account) {
        return Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * Checks whether the logged-in user holds any mic slot.
     */
    public boolean isOwnerOnMic() {
        return isOnMic(AuthModel.get().getCurrentUid());
    }

    public boolean isParty() {
        return isParty;
    }

    /**
     * True in dating mode when the uid sits at POSITION_BOSS_MIC.
     */
    public boolean isPreside(long uid) {
        return isDatingMode() &&
            Objects.equals(String.valueOf(uid), AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(AvRoomDataManager.POSITION_BOSS_MIC));
    }

    /**
     * 是不是排队上麦模式
     *
     * @return
     */
    public boolean isQueuingMicro() {
        return isRoomInQueuingMicMode(mCurrentRoomInfo);
    }

    public boolean isRedEnvelopeOpen() {
        return redEnvelopeOpen;
    }

    /**
     * 是否管理员模式
     *
     * @return
     */
    public boolean isRoomAdmin() {
        return isRoomAdmin(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * 是否约玩模式(排队上麦)
     *
     * @param roomInfo
     * @return
     */
    public boolean isRoomInQueuingMicMode(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return false;
        }

        return roomInfo.getRoomModeType() == 1 ||
            roomInfo.getRoomModeType() == 5;
    }

    public boolean isRoomLock() {
        return mCurrentRoomInfo != null && !TextUtils.isEmpty(mCurrentRoomInfo.getRoomPwd());
    }

    /**
     * 是否是房主模式
     *
     * @return
     */
    public boolean isRoomOwner() {
        // Compares the room owner uid with the logged-in uid, and is false when no room is loaded.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == AuthModel.get().getCurrentUid();
    }

    public boolean isRoomOwner(String account) {
        return mCurrentRoomInfo != null && Objects.equals(String.valueOf(mCurrentRoomInfo.getUid()), account);
    }

    public boolean isRoomOwner(long account) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == account;
    }

    /**
     * Based only on whether mRoomCreateMember is set, which clearMembers resets.
     */
    public boolean isRoomOwnnerOnline() {
        return mRoomCreateMember != null;
    }

    /**
     * Requires the uid to hold a mic slot and the room to be in dating mode, then returns the
     * member's selected-user flag.
     */
    public boolean isSelectUser(long uid) {

        RoomQueueInfo roomQueueInfo =
            AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
        if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
            return false;
        }

        if (!isDatingMode()) {
            return false;
        }

        return roomQueueInfo.mChatRoomMember.isHasSelectUser();

    }

    /**
     * When the current user is off mic, the position is POSITON_NOT_ON_MIC, which has no slot, so
     * the result is false.
     */
    public boolean isSelfGamePlaying() {
        int position = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
        return isGamePlaying(position);
    }

    /**
     * CP rooms and KTV rooms never show gift values, whatever the room flag says.
     */
    public boolean isShowGiftValue() {
        if (isCpRoom()) {//CP房不展示礼物值
            return false;
        }
        if (isOpenKTV()) {//KTV模式不展示礼物值
            return false;
        }
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isShowGiftValue();
    }

    public boolean isSingleRoom() {
        if (mCurrentRoomInfo == null) {
            return false;
        }
        return mCurrentRoomInfo.getType() == RoomInfo.ROOM_TYPE_SINGLE;
    }

    public boolean isSuperAdmin() {
        return isSuperAdmin(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * A missing slot, or one without RoomMicInfo, counts as locked, so unknown positions read as
     * unavailable.
     */
    public boolean queryMicLockByPosition(int position) {
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueInfo == null) {
            return true;
        }

        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (roomMicInfo == null) {
            return true;
        }

        return roomMicInfo.isMicLock();
    }

    /**
     * Tears down in this order: posts a clear-screen event on greenrobot's EventBus, releases IM,
     * leaves the audio channel and resets room state. It then re-seeds the chat buffer, drops the
     * cached queue info and resets the cached user's game status to 0. Dropping the kick-out map
     * makes the next lookup reload it from DemoCache.
     */
    public void release() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RoomClearScreenEvent());
        IMNetEaseManager.get().release();
        AudioEngineManager.get().leaveChannel();
        clear();
        chatRoomDataRelease();
        IMNetEaseManager.get().mCacheRoomQueueInfo = null;
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            UserModel.get().getCacheLoginUserInfo().setGameStatus(0);
        }

        if (kickOutRoomUids != null) {
            kickOutRoomUids.clear();
            kickOutRoomUids = null;
        }
        LogUtils.d("---------清除AvRoomDataManager数据完成---------");

    }

    /**
     * Removes only the first entry with a matching account. An empty account or an empty list does
     * nothing.
     */
    public void removeBlackMember(String account) {
        if (CollectionUtils.isEmpty(mRoomLimitMemberList)) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            return;
        }

        for (ListIterator<ChatRoomMember> it = mRoomLimitMemberList.listIterator(); it.hasNext(); ) {
            ChatRoomMember member = it.next();
            if (Objects.equals(member.getAccount(), account)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Removes every entry with a matching account, not just the first.
     */
    public void removeChatRoomMember(String account) {
        if (CollectionUtils.isEmpty(mRoomAllMemberList)) {
            return;
        }
        for (Iterator<ChatRoomMember> it = mRoomAllMemberList.iterator(); it.hasNext(); ) {
            ChatRoomMember member = it.next();
            if (Objects.equals(member.getAccount(), account)) {
                it.remove();
            }
        }
    }

    /**
     * Removes the first matching manager. If the account is the logged-in user and mOwnerMember is
     * set, it sets mOwnerMember's type to NORMAL and, with KTV open, posts the manager-change
     * event.
     */
    void removeManagerMember(String account) {
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            return;
        }

        for (ListIterator<ChatRoomMember> it = mRoomManagerList.listIterator(); it.hasNext(); ) {
            ChatRoomMember member = it.next();
            if (Objects.equals(member.getAccount(), account)) {
                it.remove();
                break;
            }
        }
        if (get().isOwner(account)) {
            if (mOwnerMember != null) {
                mOwnerMember.setMemberType(MemberType.NORMAL);
                if (isOpenKTV()) {
                    notifyManagerChange();
                }
            }
        }
    }

    /**
     * Removes the first match. The break right after removal keeps the shifted indices from being
     * read. Entries must have non-null accounts.
     */
    public void removeRoomSuperAdmin(String account) {
        for (int i = 0; i < roomSuperAdminList.size(); i++) {
            if (roomSuperAdminList.get(i).getAccount().equals(account)) {
                roomSuperAdminList.remove(i);
                break;
            }
        }
    }

    /**
     * Empties every occupied slot in place while keeping the slots and their RoomMicInfo, so
     * positions and lock states survive.
     */
    public void resetMicMembers() {
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info.mChatRoomMember != null) {
                info.mChatRoomMember = null;
            }
        }
    }

    /**
     * Replaces the contents of the final list rather than the list itself, so existing references
     * see the new admins.
     */
    public void setAllRoomSuperAdminList(List<ChatRoomMember> allRoomSuperAdminList) {
        roomSuperAdminList.clear();
        roomSuperAdminList.addAll(allRoomSuperAdminList);
    }

    public void setAllowedToPlayTogether(boolean allowedToPlayTogether) {
        isAllowedToPlayTogether = allowedToPlayTogether;
    }

    public void setFromMentoring(boolean fromMentoring) {
        isFromMentoring = fromMentoring;
    }

    public void setHasOpenWishGift(boolean hasOpenWishGift) {
        this.hasOpenWishGift = hasOpenWishGift;
    }

    public void setIsParty(boolean isParty) {
        this.isParty = isParty;
    }

    public void setMasterUid(long masterUid) {
        this.masterUid = masterUid;
    }

    public void setPkMatchStartTime(long pkMatchStartTime) {
        this.pkMatchStartTime = pkMatchStartTime;
    }

    public void setRedEnvelopeOpen(boolean redEnvelopeOpen) {
        this.redEnvelopeOpen = redEnvelopeOpen;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show through getRoomUidList.
     */
    public void setRoomUidList(List<SimplePartyRoomInfo> list) {
        roomUidList = list;
    }

    /**
     * 更新队列中成员的Extension
     *
     * @param account
     * @param extension
     */
    public void updateQueueChatRoomMemberExtension(String account, Map<String, Object> extension) {
        // Does nothing for an empty account. Every slot holding the account gets the same
        // extension map object.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        RoomQueueInfo info;
        MicMemberInfo micMemberInfo;
        int size = mMicQueueMemberMap.size();

        for (int i = 0; i < size; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            info = mMicQueueMemberMap.get(key);
            //如果是空的就不用判断了
            if (info == null) {
                continue;
            }
            micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo == null) {
                continue;
            }
            if (account.equals(micMemberInfo.getAccount())) {
                info.mChatRoomMember.setExtension(extension);
            }
        }
    }

    /**
     * The argument must be non-null. mCurrentRoomInfo is set first and the derived fields are then
     * copied from it. phrases is replaced by the room's speak template, which drops the default
     * list.
     */
    public void updateServiceRoomInfo(RoomInfo serviceRoomInfo) {
        mCurrentRoomInfo = serviceRoomInfo;
        mBoxSwitchVo = serviceRoomInfo.boxSwitchVo;
        phrases = serviceRoomInfo.getSpeakTemplate();
        nick = serviceRoomInfo.getNick();
        gender = serviceRoomInfo.getGender();
        avatar = serviceRoomInfo.getAvatar();
        isRoomFans = serviceRoomInfo.isRoomFans();
        trtcSig = serviceRoomInfo.getTrtcSig();
        clearScreenTime = serviceRoomInfo.getClearScreenTime();
        showPkBeginTime = serviceRoomInfo.isShowPkBeginTime();
        pkBeginTime = serviceRoomInfo.getPkBeginTime();
        redEnvelopeOpen = serviceRoomInfo.isRedEnvelopeOpen();
        hasWishGiftPermit = serviceRoomInfo.isHasWishGiftPermit();
        hasOpenWishGift = serviceRoomInfo.isHasOpenWishGift();
        pkMatchStartTime = serviceRoomInfo.getPkMatchStartTime();
    }

    /**
     * Same test as isGuess() but for any account: not in the manager list and not the room owner.
     */
    public boolean isGuess(String username) {
        return !isRoomAdmin(username) && !isRoomOwner(username);
    }

    public boolean isManager(String account) {
        return isRoomAdmin(account) || isRoomOwner(account);
    }

    /**
     * Skips null slots and empty slots. The map itself must be non-null.
     */
    public boolean isOnMic(String account) {
        SparseArray<RoomQueueInfo> infos = mMicQueueMemberMap;
        int size = infos.size();

        for (int i = 0; i < size; i++) {
            RoomQueueInfo info = infos.valueAt(i);
            if (info == null) {
                continue;
            }
            MicMemberInfo micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo == null) {
                continue;
            }
            if (Objects.equals(micMemberInfo.getAccount(), account)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares with the logged-in uid, not with the room owner.
     */
    public boolean isOwner(long uid) {
        return uid == AuthModel.get().getCurrentUid();
    }

    public boolean isRoomAdmin(String account) {
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }

        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), account)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses equals on each entry's account, so entries must have non-null accounts. A null argument
     * simply never matches.
     */
    public boolean isSuperAdmin(String account) {
        if (roomSuperAdminList.isEmpty()) {
            return false;
        }
        for (ChatRoomMember member : roomSuperAdminList) {
            if (member.getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero and negative uids return false without a list lookup.
     */
    public boolean isRoomAdmin(long uid) {
        return uid > 0 && isRoomAdmin(String.valueOf(uid));
    }

    /**
     * Long.valueOf throws NumberFormatException for a null or non-numeric account.
     */
    public int getMicPosition(String account) {
        return getMicPosition(Long.valueOf(account));
    }

    public boolean isGamePlaying(long uid) {
        return isGamePlaying(AvRoomDataManager.get().getMicPosition(uid));
    }

    /**
     * 使用队列成员更新麦序列表中的Extension
     *
     * @param member
     */
    public void updateQueueChatRoomMemberExtension(ChatRoomMember member) {
        SparseArray<RoomQueueInfo> infos = mMicQueueMemberMap;
        int size = infos.size();

        if (member == null || member.getExtension() == null) {
            return;
        }
        if (TextUtils.isEmpty(member.getAccount())) {
            return;
        }
        for (int i = 0; i < size; i++) {
            int key = infos.keyAt(i);
            RoomQueueInfo info = infos.get(key);
            if (info == null) {
                continue;
            }
            MicMemberInfo micMemberInfo = info.mChatRoomMember;
            if (micMemberInfo == null) {
                continue;
            }
            if (member.getAccount().equals(micMemberInfo.getAccount())) {
                info.mChatRoomMember.setExtension(member.getExtension());
            }
        }
    }
    /**
     * The same preconditions as isGamePlaying(): a game room and at least getMgMicNum() entries.
     * Then only the slot at this position is checked for game status 3, and an absent position
     * gives false.
     */
    public boolean isGamePlaying(int position) {
        if (!isOpenGame()) {
            return false;
        }

        if (mMicQueueMemberMap != null && mMicQueueMemberMap.size() >= getMgMicNum()) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(position);
            if (roomQueueInfo != null
                && roomQueueInfo.mChatRoomMember != null
                && roomQueueInfo.mChatRoomMember.getGameStatus() == 3) {
                return true;
            }
        }

        return false;
    }

    /**
     * Holder class: the JVM creates INSTANCE when Helper is first loaded, during the first get()
     * call, and class initialisation makes that creation happen once.
     */
    private static final class Helper {
        private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();
    }
}
