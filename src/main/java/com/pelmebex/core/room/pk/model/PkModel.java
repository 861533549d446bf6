/*
 * Keeps the client-side state of a room PK contest and drives it through server calls and chat
 * room messages. A lazily built singleton holds the current PK data, an ordered list of members
 * with their team ids, and, per team, which users gave to which receivers. Create, begin, result
 * and close calls, and the matching chat room notifications, replace or clear that shared state. A
 * subscription to room gift and magic events adds to team scores only while the PK status is
 * in-PK. A countdown started from the in-PK state posts tick and finish events and then asks the
 * server for the final result, while score changes, results and closing are announced with a
 * PKDataUpdateEvent on the default EventBus.
 */
package com.pelmebex.core.room.pk.model;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftList;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.GiftReceiver;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.pk.attachment.RoomPkAttachment;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.pk.bean.PKRecordListInfo;
import com.pelmebex.core.room.pk.bean.PKRespQueuingMicListInfo;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.PKTeamMember;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.bean.request.CreatePKMember;
import com.pelmebex.core.room.pk.bean.response.RespPKData;
import com.pelmebex.core.room.pk.event.PKDataUpdateEvent;
import com.pelmebex.core.room.pk.event.PKTimeFinishEvent;
import com.pelmebex.core.room.pk.event.PKTimeTickEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.client.ApiClient;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;
import com.pelmebex.core.gift.bean.GiftType;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 文件描述：创建PK模块<br>
 */
public class PkModel extends BaseModel implements IPkModel {
    /**
     * 投票模式 礼物金额
     */
    public static final int PK_VOTE_MODE_GIFT_VALUE = 1;
    /**
     * 投票模式 人头数
     */
    public static final int PK_VOTE_MODE_PEOPLE_COUNT = 2;
    public static final int TEAM_MAX_SIZE = 4;
    /**
     * PK模式组对
     */
    public static final int PK_MODE_TEAM = 1;
    /**
     * PK模式个人
     */
    public static final int PK_MODE_PERSONAL = 2;
    /**
     * Volatile so that the double-checked locking in get() sees a fully built instance.
     */
    private static volatile IPkModel instance;
    /**
     * Only one countdown runs at a time: startPKCountDownTime and onReceivePKCreate cancel and
     * drop any existing one, and the timer's own callbacks set this back to null when they stop.
     */
    private CountDownTimer countDownTimer;
    /**
     * Volatile because the gift event filter, the timer callbacks and the Rx callbacks all read
     * it; null means this client knows of no PK.
     */
    private volatile RoomPkData curPkInfo;
    /**
     * key: teamId
     * value: key: 被赠送者的uid
     * value: 赠送者的uid(set 避免重复)
     */
    private Map<Integer, Map<Long, Set<Long>>> mapHashMap = new HashMap<>();

    /**
     * Ordered list of PK participants with their team id. An entry can stay here with team
     * TEAM_NONE after mergeJoinPKUseList, and isPKReadyToBegin depends on the order of the
     * entries. getPkMemberInfoList hands out this same list object.
     */
    private List<PKMemberInfo> pkMemberInfoList = new ArrayList<>();

    private Api api;

    /**
     * The Disposable returned by subscribe below is not kept, so the gift scoring subscription
     * stays attached for the life of this singleton.
     */
    @SuppressLint("CheckResult")
    private PkModel() {
        // Retrofit-style client for the endpoints declared in the private Api interface.
        api = ApiClient.create(Api.class);

        // Only the listed gift and magic events that arrive while curPkInfo has the in-PK status
        // get through. Everything else is dropped before the switch, including every event when no
        // PK is known, and the cases below rely on this check when they read curPkInfo's vote
        // mode.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .filter(event -> {
                    if (curPkInfo != null && curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
                        return RoomEvent.RECEIVE_NORMALE_GIFT == event.getEvent()
                                || RoomEvent.RECEIVE_MUTLT_NORMALEI_GIFT == event.getEvent()
                                || RoomEvent.RECEIVE_ALL_MIC__NORMALEI_GIFT == event.getEvent() ||
                                RoomEvent.RECEIVED_SINGLE_MAGIC == event.getEvent() ||
                                RoomEvent.RECEIVED_ALL_MIC_MAGIC == event.getEvent()
                                || RoomEvent.RECEIVE_LUCKY_GIFT == event.getEvent()
                                || RoomEvent.RECEIVE_MULTI_LUCKY_GIFT == event.getEvent()
                                || RoomEvent.RECEIVE_ALL_MIC_LUCKY_GIFT == event.getEvent();
                    } else {
                        return false;
                    }
                })
                .subscribe(event -> {
                    // Each case finds the receiving team from the target uid through
                    // getTeamIdInPKMemberList and skips receivers who are not on a team. It then
                    // scores by gift value or by distinct givers, depending on curPkInfo's vote
                    // mode. A return inside this lambda only ends the handling of the current
                    // event.
                    switch (event.getEvent()) {
                        case RoomEvent.RECEIVE_NORMALE_GIFT: {
                            //单独送礼----更新pk金额 或 更新pk人头数
                            GiftReceiveInfo giftReceiveInfo = event.getGiftReceiveInfo();
                            if (giftReceiveInfo == null) {
                                return;
                            }
                            if (isGoldGift(giftReceiveInfo.getGift())) {
                                //给金币送礼是才有价值
                                int teamId = getTeamIdInPKMemberList(String.valueOf(giftReceiveInfo.getTargetUid()));

                                // A receiver who is not on a team in the member list brings no
                                // score to anyone.
                                if (teamId == PKTeamInfo.TEAM_NONE) {
                                    return;
                                }

                                if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                    // Example: 3 gifts priced 100 gold add +300 to the team, or
                                    // -300 when the gift has the penalty type, because
                                    // handlePenalty returns -1 for that type.
                                    addTeamScoreByGiftValue(teamId, giftReceiveInfo.getGiftNum() * giftReceiveInfo.getGift().getGoldPrice() * handlePenalty(giftReceiveInfo.getGift()));
                                } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                    addTeamScoreByPeopleCount(teamId, giftReceiveInfo.getUid(), giftReceiveInfo.getTargetUid());
                                }
                            }
                            break;
                        }
                        case RoomEvent.RECEIVE_ALL_MIC__NORMALEI_GIFT: {
                            //指定多人送礼
                            MultiGiftReceiveInfo multiGiftReceiveInfo = event.getMultiGiftReceiveInfo();
                            if (multiGiftReceiveInfo == null) {
                                return;
                            }
                            // For multi-receiver gifts the scoring check runs once for the whole
                            // event, before the per-target loop.
                            if (!isGoldGift(multiGiftReceiveInfo.getGift())) {
                                return;
                            }
                            // Every target who is on a team gets the full giftNum × price amount.
                            // A gift of 2 × 50 sent to three members of team 1 therefore adds 300
                            // to team 1.
                            for (Long targetUid : multiGiftReceiveInfo.getTargetUids()) {
                                int teamId = getTeamIdInPKMemberList(String.valueOf(targetUid));
                                if (teamId == PKTeamInfo.TEAM_NONE) {
                                    continue;
                                }

                                if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                    addTeamScoreByGiftValue(teamId, multiGiftReceiveInfo.getGiftNum() * multiGiftReceiveInfo.getGift().getGoldPrice() * handlePenalty(multiGiftReceiveInfo.getGift()));
                                } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                    addTeamScoreByPeopleCount(teamId, multiGiftReceiveInfo.getUid(), targetUid);
                                }
                            }
                            break;
                        }
                        case RoomEvent.RECEIVED_SINGLE_MAGIC: {
                            //魔法单人赠送
                            MagicReceivedInfo magicReceivedInfo = event.getMagicReceivedInfo();

                            int teamId = getTeamIdInPKMemberList(String.valueOf(magicReceivedInfo.getTargetUid()));
                            if (teamId == PKTeamInfo.TEAM_NONE) {
                                return;
                            }

                            if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                // The magic's price is looked up in MagicModel by its id, and
                                // nothing is scored in gift-value mode when the lookup finds
                                // nothing. The number × price product is cast to int.
                                MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicReceivedInfo.getMagicId());
                                if (magicInfo != null) {
                                    addTeamScoreByGiftValue(teamId, (int) (magicReceivedInfo.getNumber() * magicInfo.getPrice()));
                                }
                            } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                addTeamScoreByPeopleCount(teamId, magicReceivedInfo.getUid(), magicReceivedInfo.getTargetUid());
                            }
                            break;
                        }
                        case RoomEvent.RECEIVED_ALL_MIC_MAGIC: {
                            //魔法多人赠送
                            MultiMagicReceivedInfo multiMagicReceivedInfo = event.getMultiMagicReceivedInfo();
                            // Magic events have no consume-type check, so every targeted team
                            // member is scored.
                            for (Long targetUid : multiMagicReceivedInfo.getTargetUids()) {
                                int teamId = getTeamIdInPKMemberList(String.valueOf(targetUid));
                                if (teamId == PKTeamInfo.TEAM_NONE) {
                                    continue;
                                }

                                if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                    MagicInfo magicInfo = MagicModel.get().getMagicInfo(multiMagicReceivedInfo.getMagicId());
                                    if (magicInfo != null) {
                                        addTeamScoreByGiftValue(teamId, (int) (multiMagicReceivedInfo.getNumber() * magicInfo.getPrice()));
                                    }
                                } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                    addTeamScoreByPeopleCount(teamId, multiMagicReceivedInfo.getUid(), targetUid);
                                }
                            }
                            break;
                        }
                        case RoomEvent.RECEIVE_MUTLT_NORMALEI_GIFT: {
                            //多人接收礼物
                            GiftMultiReceiverInfo giftMultiReceiverInfo = event.getGiftMultiReceiverInfo();
                            if (giftMultiReceiverInfo == null) {
                                return;
                            }
                            if (!isGoldGift(giftMultiReceiverInfo.getGift())) {
                                return;
                            }
                            // Uses the same per-target rule as the multi-gift case, but the
                            // targets come as GiftReceiver objects instead of raw uids.
                            for (GiftReceiver target : giftMultiReceiverInfo.getTargetUsers()) {
                                int teamId = getTeamIdInPKMemberList(String.valueOf(target.getUid()));
                                if (teamId == PKTeamInfo.TEAM_NONE) {
                                    continue;
                                }

                                if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                    addTeamScoreByGiftValue(teamId, giftMultiReceiverInfo.getGiftNum() * giftMultiReceiverInfo.getGift().getGoldPrice() * handlePenalty(giftMultiReceiverInfo.getGift()));
                                } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                    addTeamScoreByPeopleCount(teamId, giftMultiReceiverInfo.getUid(), target.getUid());
                                }
                            }
                            break;
                        }
                        case RoomEvent.RECEIVE_LUCKY_GIFT:
                        case RoomEvent.RECEIVE_MULTI_LUCKY_GIFT:
                        case RoomEvent.RECEIVE_ALL_MIC_LUCKY_GIFT:
                            //福袋礼物
                            LuckyBagGifts luckyBagGifts = event.getLuckygiftMultiReceiverInfo();
                            // Each lucky bag event scores a single target uid, including the multi
                            // and all-mic event kinds that share this case.
                            int teamId = getTeamIdInPKMemberList(String.valueOf(luckyBagGifts.getTargetUid()));
                            if (teamId == PKTeamInfo.TEAM_NONE) {
                                return;
                            }
                            //判断投票模式
                            if (curPkInfo.getVoteMode() == PK_VOTE_MODE_GIFT_VALUE) {
                                // The bag's value is the sum, over its contained gifts, of count ×
                                // gold price × penalty sign. Gifts whose id GiftModel cannot find
                                // add nothing. Example: 2 × 10 plus 1 × 50 gives 70.
                                int score = 0;
                                for (GiftList giftList : luckyBagGifts.getGiftList()) {
                                    GiftInfo info = GiftModel.get().findGiftInfoById(giftList.getGiftId());
                                    if (info != null) {
                                        score += giftList.getGiftNum() * info.getGoldPrice() * handlePenalty(info);
                                    }
                                }
                                addTeamScoreByGiftValue(teamId, score);
                            } else if (curPkInfo.getVoteMode() == PK_VOTE_MODE_PEOPLE_COUNT) {
                                addTeamScoreByPeopleCount(teamId, luckyBagGifts.getUid(), luckyBagGifts.getTargetUid());
                            }
                            break;
                    }
                });
    }

    /**
     * Adds the amount, which is negative for penalty gifts, to the team with this id in
     * curPkInfo's team list, then posts an update event. A team id missing from curPkInfo's teams
     * leaves every score as it was and posts nothing.
     */
    private void addTeamScoreByGiftValue(int teamId, int giftScore) {
        PKTeamInfo pkTeamInfo = findTeamByTeamId(teamId);
        if (pkTeamInfo == null) {
            return;
        }
        pkTeamInfo.setScore(pkTeamInfo.getScore() + giftScore);
        EventBus.getDefault().post(new PKDataUpdateEvent());
    }

    /**
     * In people-count mode the team score is recomputed rather than incremented. It is the sum,
     * over the team's receivers, of how many distinct uids have given to each one. Example: user 5
     * gives to members 10 and 11 of team 1, then user 6 gives to member 10. The sets are
     * {10:[5,6], 11:[5]}, so the score is 3, and a repeat gift from 5 to 10 leaves it at 3.
     */
    private void addTeamScoreByPeopleCount(int teamId, long uid, long targetUid) {
        PKTeamInfo pkTeamInfo = findTeamByTeamId(teamId);
        if (pkTeamInfo == null) {
            return;
        }

        // Checks that the receiver still belongs to this team in the member list, so a giver is
        // only recorded under the receiver's own team.
        if (teamId != getTeamIdInPKMemberList(String.valueOf(targetUid))) {
            return;
        }

        // The per-team and per-receiver containers are created on the first gift. After the map is
        // cleared, the next gift starts counting from that giver alone.
        Map<Long, Set<Long>> hashMap = mapHashMap.get(teamId);
        if (hashMap == null) {
            hashMap = new HashMap<>();
            mapHashMap.put(teamId, hashMap);
        }

        Set<Long> longSet = hashMap.get(targetUid);
        if (longSet == null) {
            longSet = new HashSet<>();
            hashMap.put(targetUid, longSet);
        }
        longSet.add(uid);

        // Recounts every receiver of the team, so the stored score reflects the whole map and not
        // only this gift.
        long score = 0;
        for (Map.Entry<Long, Set<Long>> entry : hashMap.entrySet()) {
            score += entry.getValue().size();
        }
        pkTeamInfo.setScore(score);
        EventBus.getDefault().post(new PKDataUpdateEvent());
    }

    /**
     * Sign used in gift-value scoring: -1 for the penalty gift type and 1 for any other, which
     * lets penalty gifts lower the receiving team's score.
     */
    private int handlePenalty(GiftInfo info) {
        return info.getGiftType() == GiftType.GIFT_TYPE_PENALTY ? -1 : 1;
    }

    /**
     * Only gifts with consume type 1 are scored. A null gift counts as not scoring, which also
     * keeps the price lookups in the cases from reading a null gift.
     */
    private boolean isGoldGift(GiftInfo gift) {
        return gift != null && gift.getConsumeType() == 1;
    }

    /**
     * Linear search of the member list by uid. It returns the first match whatever its team id,
     * TEAM_NONE included, or null when there is none.
     */
    private PKMemberInfo findInPkListByUid(long uid) {
        for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
            if (uid == pkMemberInfo.getUserInfo().getUid()) {
                return pkMemberInfo;
            }
        }
        return null;
    }

    /**
     * The unlocked first check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads from each building an instance, and so from each
     * subscribing to gift events.
     */
    public static IPkModel get() {
        if (instance == null) {
            synchronized (PkModel.class) {
                if (instance == null) {
                    instance = new PkModel();
                }
            }
        }
        return instance;
    }

    /**
     * Fails at once, without a request, when there is no current room or no logged-in uid. On
     * success it resets the giver map, stores the new PK with its full duration as the remaining
     * time, merges the chosen members into the member list and sends the invitation message. The
     * returned success message does not wait for the invitation, whose failure only shows as a
     * toast.
     */
    @Override
    public Single<String> createPK(int pkMode,
                                   int voteModel,
                                   long duration,
                                   List<UserInfo> redTeamMembers,
                                   List<UserInfo> blueTeamMembers) {
        //创建PK
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.createPK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(),
                AuthModel.get().getCurrentUid(),
                pkMode,
                voteModel,
                duration)
                .compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<RoomPkData>, SingleSource<? extends String>>) result -> {
                    if (result.isSuccess()) {
                        //创建成功
                        mapHashMap.clear();
                        // The new PK replaces curPkInfo directly rather than through setCurPkInfo,
                        // so the member list comes from the parameters below and not from the mic
                        // queue.
                        curPkInfo = result.getData();
                        curPkInfo.setCurPkTimeUntilEnd(curPkInfo.getDuration());

                        //分组加入PK列表
                        mergeJoinPKUseList(redTeamMembers, 2);
                        mergeJoinPKUseList(blueTeamMembers, 1);

                        List<RoomPKInvitedUpMicMember> inviteList = new ArrayList<>();
                        for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
                            RoomPKInvitedUpMicMember inviteUpMicUserInfo = new RoomPKInvitedUpMicMember();
                            inviteUpMicUserInfo.setGroupType(pkMemberInfo.getTeamId());
                            inviteUpMicUserInfo.setUid(String.valueOf(pkMemberInfo.getUserInfo().getUid()));
                            inviteUpMicUserInfo.setNick(pkMemberInfo.getUserInfo().getNick());

                            // Finds the mic slot each member currently occupies by matching the
                            // chat room account to the uid. A member found on no slot keeps the
                            // invite's default position.
                            SparseArray<RoomQueueInfo> mic = AvRoomDataManager.get().mMicQueueMemberMap;
                            for (int i = 0; i < mic.size(); i++) {
                                int position = mic.keyAt(i);
                                RoomQueueInfo roomQueueInfo = mic.get(position);
                                if (roomQueueInfo.mChatRoomMember != null) {
                                    String account = roomQueueInfo.mChatRoomMember.getAccount();
                                    if (account.equals(String.valueOf(pkMemberInfo.getUserInfo().getUid()))) {
                                        inviteUpMicUserInfo.setPosition(position);
                                    }
                                }
                            }

                            inviteList.add(inviteUpMicUserInfo);
                        }

                        // This runs on its own subscription, so the invitation's outcome does not
                        // change what this Single emits.
                        inviteInTeam(inviteList)
                                .subscribe((s, throwable) -> {
                                    if (throwable != null) {
                                        ToastUtils.show(throwable.getMessage());
                                    }
                                });
                        return Single.just("创建PK成功");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    /**
     * 合并当前创建PK成员到PK列表
     * 元素的teamId为0：表示退出了PK
     *
     * @param members   该队伍的成员
     * @param groupType 队伍ID
     */
    private void mergeJoinPKUseList(List<UserInfo> members, int groupType) {
        // First pass over the existing entries of this team. Entries still selected are removed so
        // they can be re-added below with fresh user info, and entries dropped from the team stay
        // but are marked TEAM_NONE; other teams' entries are untouched. Example: team 2 had A and
        // B and the new list is B, C. A becomes TEAM_NONE, B is removed, then B and C are appended
        // with team 2.
        Iterator<PKMemberInfo> iterator = pkMemberInfoList.iterator();
        while (iterator.hasNext()) {
            PKMemberInfo next = iterator.next();
            if (next.getTeamId() != groupType) {
                continue;
            }
            //是否仍在新的队伍成员列表中
            if (findUserInfoInTeam(next.getUserInfo().getUid(), members) != null) {
                // Removing through the iterator keeps the loop valid while it deletes.
                iterator.remove();
            } else {
                next.setTeamId(PKTeamInfo.TEAM_NONE);
            }
        }
        // Each given member is appended, and its UserInfo's group type is set to the team id, so
        // the caller's UserInfo objects change as well.
        for (int i = 0; i < members.size(); i++) {
            PKMemberInfo pkMemberInfo = new PKMemberInfo();
            pkMemberInfo.setTeamId(groupType);
            members.get(i).setGroupType(groupType);
            pkMemberInfo.setUserInfo(members.get(i));
            pkMemberInfoList.add(pkMemberInfo);
        }
    }


    /**
     * Returns the first UserInfo with the given uid, or null. The caller uses it only as a
     * membership test.
     */
    private UserInfo findUserInfoInTeam(long uid, List<UserInfo> members) {
        for (UserInfo userInfo : members) {
            if (uid == userInfo.getUid()) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Has the same room and uid preconditions as createPK. On success, onClosePk drops all local
     * PK state before the success message is emitted.
     */
    @Override
    public Single<String> closePKMode() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.closePKMode(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), AuthModel.get().getCurrentUid())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        onClosePk();
                        return Single.just("关闭pk模式成功");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Only asks the server to enable PK mode; local PK state stays as it is.
     */
    @Override
    public Single<String> openPKMode() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.openPKMode(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), AuthModel.get().getCurrentUid())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("开启pk模式成功");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Three cases, chosen by uid. The current user leaving drops the member list and the PK data.
     * During a running PK, or when no PK is known, nothing changes, so teams stay fixed. Otherwise
     * the leaving member is removed through syncPkList, and the uid string must parse as a long or
     * Long.parseLong throws.
     */
    @Override
    public void onTeamMemberExitRoom(String uidStr) {
        //判断是否是自己
        if (String.valueOf(AuthModel.get().getCurrentUid()).equals(uidStr)) {
            // Only the members and the PK data are dropped here. The giver map and the timer are
            // left as they are, and no update event is posted.
            pkMemberInfoList.clear();
            curPkInfo = null;
        } else if (curPkInfo == null || curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
            //没有pk或pk进行中 不需要做任何改动
        } else {
            //其他队员退出房间
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(Long.parseLong(uidStr));
            syncPkList(userInfo, PKTeamInfo.TEAM_NONE);
        }
    }

    /**
     * With TEAM_NONE, the first entry for the uid is removed. With any other team id, an existing
     * entry is moved to that team and given the new UserInfo, or a new entry is appended at the
     * end when the uid is not listed.
     */
    @Override
    public void syncPkList(UserInfo userInfo, int teamId) {
        PKMemberInfo info = findInPkListByUid(userInfo.getUid());
        if (teamId == PKTeamInfo.TEAM_NONE) {
            //退出房间
            for (int i = 0; i < pkMemberInfoList.size(); i++) {
                UserInfo user = pkMemberInfoList.get(i).getUserInfo();
                if (user.getUid() == userInfo.getUid()) {
                    pkMemberInfoList.remove(i);
                    break;
                }
            }
        } else {
            if (info == null) {
                info = new PKMemberInfo();
                info.setTeamId(teamId);
                info.setUserInfo(userInfo);
                pkMemberInfoList.add(info);
            } else {
                info.setTeamId(teamId);
                info.setUserInfo(userInfo);
            }
        }
    }

    /**
     * A successful response with no data is turned into an error, so subscribers only ever receive
     * a non-null list.
     */
    @Override
    public Single<PKRespQueuingMicListInfo> loadPKMicQueueList(int page, int pageSize) {
        //获取pk排队上麦列表
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.loadPKMicQueueList(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), AuthModel.get().getCurrentUid(),
                page, pageSize)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        if (result.getData() == null) {
                            return Single.error(new Throwable("无数据"));
                        } else {
                            return Single.just(result.getData());
                        }
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Sends the group type as given and passes the response through RxHelper.handleBeanData before
     * scheduling. The local member list is not changed here.
     */
    @Override
    public Single<PKRespQueuingMicListInfo> joinPKMicQueue(int groupType) {
        //加入PK
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.joinPK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), AuthModel.get().getCurrentUid(), groupType)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Leaves the PK mic queue for the current user and, like joinPKMicQueue, leaves the local
     * member list as it is.
     */
    @Override
    public Single<PKRespQueuingMicListInfo> leavePKMicQueue() {
        //离开PK
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }
        if (AuthModel.get().getCurrentUid() == 0) {
            return Single.error(new Throwable("无当前登录账户uid"));
        }
        return api.leavePK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Takes the room uid as an argument instead of reading the current room, so it has no room or
     * login precondition.
     */
    @Override
    public Single<PKRecordListInfo> loadPKRecordList(long roomUid, int page, int pageSize) {
        //获取上麦PK记录
        return api.loadPKRecordList(roomUid, page, pageSize)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> loadPKMicQueueSize(long roomUid) {
        //获取PK排麦队列长度
        return api.loadPKMicQueueSize(roomUid).compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Loads the room's current PK and makes it the local state. The remaining seconds come from
     * the server's end time and the server's own now value, clamped at zero. In the in-PK status,
     * the server's per-team giver sets replace the local map, so people-count scoring continues
     * from them.
     */
    @Override
    public Single<RoomPkData> loadPKDataByRoomId(long roomUid) {
        //查询房间PK信息
        return api.loadPKDataByRoomId(roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<RespPKData>, SingleSource<RoomPkData>>() {
                    @Override
                    public SingleSource<RoomPkData> apply(ServiceResult<RespPKData> result) throws Exception {
                        if (result.isSuccess()) {
                            RoomPkData roomPK = result.getData().getRoomPK();
                            if (roomPK == null) {
                                return Single.error(new Throwable("没有创建PK"));
                            } else {
                                //计算倒计时
                                long time = (roomPK.getEndTime() - result.getData().getNow()) / 1000;
                                roomPK.setCurPkTimeUntilEnd(time < 0 ? 0 : time);
                                if (roomPK.getSendGiftUids() != null && roomPK.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
                                    // Assigns the server's map object itself, so later
                                    // people-count gifts add to it.
                                    mapHashMap = roomPK.getSendGiftUids();
                                } else {
                                    mapHashMap.clear();
                                }
                                // setCurPkInfo rebuilds the member list for the PK's status and,
                                // for the in-PK status, starts the countdown from the remaining
                                // time set above.
                                setCurPkInfo(roomPK);
                                return Single.just(roomPK);
                            }
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                });

    }

    /**
     * Only allowed for a PK that has been created and not yet begun, with at least two teams
     * counted in the member list. The member list is sent as JSON of uid and team type pairs. On
     * success only a message is emitted, and curPkInfo is not changed here.
     */
    @Override
    public Single<String> beginPK() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("没有房间信息"));
        }

        if (curPkInfo == null || curPkInfo.getPkStatus() != RoomPkData.PK_STATUS_BEFORE_PK) {
            return Single.error(new Throwable("PK没有创建或者PK状态异常"));
        }

        //开始
        if (!isPKReadyToBegin()) {
            return Single.error(new Throwable("PK还没准备好"));
        }

        // Every listed entry is sent, including any whose team id is TEAM_NONE after a merge.
        List<CreatePKMember> uids = new ArrayList<>();
        for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
            CreatePKMember createPKMember = new CreatePKMember();
            createPKMember.setUid(String.valueOf(pkMemberInfo.getUserInfo().getUid()));
            createPKMember.setType(pkMemberInfo.getTeamId());
            uids.add(createPKMember);
        }

        // The pkId comes from the PK this client created or loaded.
        return api.beginPK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), curPkInfo.getPkId(), new Gson().toJson(uids))
                .flatMap(new Function<ServiceResult<RoomPkData>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<RoomPkData> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("开始PK成功");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Counts changes of team id while walking the list in order, starting from -1 so the first
     * entry always counts. Example: teams 2, 2, 1 give a count of 2 and pass; 2, 2 give 1 and
     * fail; an empty list gives 0. A TEAM_NONE entry between two teams also counts as a change.
     */
    private boolean isPKReadyToBegin() {
        if (curPkInfo == null) {
            return false;
        }
        int preTeamId = -1;
        int teamCount = 0;

        for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
            if (pkMemberInfo.getTeamId() != preTeamId) {
                preTeamId = pkMemberInfo.getTeamId();
                teamCount += 1;
            }
        }
        return teamCount >= 2;
    }

    /**
     * Linear search of curPkInfo's teams by team number. Returns null when there is no PK, no team
     * list or no match.
     */
    @Override
    public PKTeamInfo findTeamByTeamId(int teamId) {
        if (curPkInfo == null || curPkInfo.getTeams() == null) {
            return null;
        }
        for (PKTeamInfo team : curPkInfo.getTeams()) {
            if (teamId == team.getTeam()) {
                return team;
            }
        }
        return null;
    }

    /**
     * Returns the team of the first entry with this uid whose team is not TEAM_NONE, or 0 when
     * there is no such entry. Entries are matched by the string form of their uid, and
     * inviteInTeam treats a result above 0 as being on a team.
     */
    @Override
    public int getTeamIdInPKMemberList(String uid) {
        for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
            if (uid.equals(String.valueOf(pkMemberInfo.getUserInfo().getUid())) && pkMemberInfo.getTeamId() != PKTeamInfo.TEAM_NONE) {
                return pkMemberInfo.getTeamId();
            }
        }
        return 0;
    }

    /**
     * Called for a chat room notice that a PK was created. The remaining time restarts at the full
     * duration, and the member list is rebuilt for the PK's status. Any running countdown is
     * cancelled afterwards, including one that setCurPkInfo may just have started for an in-PK
     * status.
     */
    @Override
    public void onReceivePKCreate(RoomPkData roomPkData) {
        //pk状态结构变化
        roomPkData.setCurPkTimeUntilEnd(roomPkData.getDuration());
        setCurPkInfo(roomPkData);

        //取消pk计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Accepts a begin notice when no PK is known or when it has the current pkId. It replaces
     * curPkInfo and restarts the countdown from the remaining time the notice carries. Notices for
     * another pkId are ignored, and the member list is not rebuilt here.
     */
    @Override
    public void onReceivePKBegin(RoomPkData roomPkData) {
        if (curPkInfo == null || curPkInfo.getPkId().equals(roomPkData.getPkId())) {
            //开始倒计时
            this.curPkInfo = roomPkData;
            startPKCountDownTime();
        } else {
            return;
        }
    }

    /**
     * Accepts a result for the current pkId, or any result when no PK is known. Unless the PK was
     * terminated before its end, all members are first set to TEAM_NONE, so updateMyMicQueue
     * writes group 0 into the user's own mic slot. The list is cleared only after that, because
     * updateMyMicQueue needs the user's own entry to still be there.
     */
    @Override
    public void onReceivePKResult(RoomPkData roomPkData) {
        if (curPkInfo != null && !curPkInfo.getPkId().equals(roomPkData.getPkId())) {
            return;
        }
        if (roomPkData.getPkStatus() != RoomPkData.PK_STATUS_TERMINAL_PK_BEFORE_END) {
            //队伍解散---还原麦位顺序
            for (PKMemberInfo pkMemberInfo : pkMemberInfoList) {
                pkMemberInfo.setTeamId(PKTeamInfo.TEAM_NONE);
            }
            updateMyMicQueue();
            pkMemberInfoList.clear();
        }
        //pk最终结果
        curPkInfo = roomPkData;
        // The result is kept with zero seconds remaining whatever the server sent. The giver sets
        // are cleared after the update event is posted.
        curPkInfo.setCurPkTimeUntilEnd(0);
        EventBus.getDefault().post(new PKDataUpdateEvent());
        //清空赠送信息
        mapHashMap.clear();
    }

    /**
     * True only when a PK is known and its status is in-PK.
     */
    @Override
    public boolean isFighting() {
        return !(curPkInfo == null || curPkInfo.getPkStatus() != RoomPkData.PK_STATUS_IN_PK);
    }

    /**
     * Drops the giver sets, the members and the PK data together, then posts an update event so
     * listeners see the empty state. The countdown is not cancelled here, but its callbacks stop
     * it at the next tick once curPkInfo is null.
     */
    @Override
    public void onClosePk() {
        this.mapHashMap.clear();
        this.pkMemberInfoList.clear();
        curPkInfo = null;
        EventBus.getDefault().post(new PKDataUpdateEvent());
    }

    /**
     * Restarts from the current PK's settings. Not yet begun: begins it if it is ready. Running:
     * creates a fresh PK with the same mode, vote mode and duration, replaces curPkInfo and clears
     * the giver sets, keeps the member list, and does not begin it. Any other status: if the
     * existing member list is ready, creates a fresh PK and then calls beginPK, which needs the
     * new PK's status to be not yet begun.
     */
    @Override
    public Single<String> toPKAgain() {
        if (curPkInfo == null) {
            return Single.error(new Throwable("没有原来的PK信息"));
        } else {
            if (curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_BEFORE_PK) {
                //当前未开始
                if (isPKReadyToBegin()) {
                    //1.PK准备好了，直接开始
                    return beginPK();
                } else {
                    //2.PK没有准备好
                    return Single.error(new Throwable("PK还没准备好"));
                }
            } else if (curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
                //进行中
                return api.createPK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(),
                        AuthModel.get().getCurrentUid(),
                        curPkInfo.getPkMode(),
                        curPkInfo.getVoteMode(),
                        curPkInfo.getDuration())
                        .compose(RxHelper.handleSchedulers())
                        .flatMap(new Function<ServiceResult<RoomPkData>, SingleSource<? extends String>>() {
                            @Override
                            public SingleSource<? extends String> apply(ServiceResult<RoomPkData> result) throws Exception {
                                if (result.isSuccess()) {
                                    mapHashMap.clear();
                                    curPkInfo = result.getData();
                                    return Single.just("成功");
                                } else {
                                    return Single.error(new Throwable(result.getMessage()));
                                }
                            }
                        });
            } else {
                //其他状态
                if (isPKReadyToBegin()) {
                    //1.PK准备好了，重新创建后开始
                    return api.createPK(AvRoomDataManager.get().mCurrentRoomInfo.getUid(),
                            AuthModel.get().getCurrentUid(),
                            curPkInfo.getPkMode(),
                            curPkInfo.getVoteMode(),
                            curPkInfo.getDuration())
                            .compose(RxHelper.handleSchedulers())
                            .flatMap(new Function<ServiceResult<RoomPkData>, SingleSource<? extends String>>() {
                                @Override
                                public SingleSource<? extends String> apply(ServiceResult<RoomPkData> result) throws Exception {
                                    if (result.isSuccess()) {
                                        mapHashMap.clear();
                                        curPkInfo = result.getData();
                                        return beginPK();
                                    } else {
                                        return Single.error(new Throwable(result.getMessage()));
                                    }
                                }
                            });
                } else {
                    //2.PK没有准备好
                    return Single.error(new Throwable("PK还没准备好"));
                }
            }
        }
    }

    /**
     * Sends one custom chat room message carrying every invited member keyed by uid string, so a
     * repeated uid keeps only its last entry. After the send succeeds, the message is passed to
     * addMessagesImmediately when any invitee is on no team locally but has a non-zero group type.
     * If the current user is among the invitees, their cached group type and own mic slot are
     * updated.
     */
    @Override
    public Single<String> inviteInTeam(List<RoomPKInvitedUpMicMember> roomPKInvitedUpMicMember) {
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                RoomPkAttachment roomPkAttachment = new RoomPkAttachment(CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_INVITE);
                Map<String, RoomPKInvitedUpMicMember> map = new HashMap<>();
                for (RoomPKInvitedUpMicMember pkInfo : roomPKInvitedUpMicMember) {
                    map.put(pkInfo.getUid(), pkInfo);
                }
                roomPkAttachment.setRoomPKInvitedUpMicMember(map);

                // The chat room id is the current room's room id as a string. An exception thrown
                // inside this subscribe reaches the Single as an error.
                ChatRoomMessage message = ChatRoomMessageBuilder
                        .createChatRoomCustomMessage(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId() + "", roomPkAttachment);
                emitter.onSuccess(message);
            }
        })
                .flatMap(new Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>() {
                    @Override
                    public SingleSource<? extends ChatRoomMessage> apply(ChatRoomMessage chatRoomMessage) throws Exception {
                        return IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false);
                    }
                })
                .flatMap(new Function<ChatRoomMessage, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ChatRoomMessage chatRoomMessage) throws Exception {
                        RoomPkAttachment roomPkAttachment = (RoomPkAttachment) chatRoomMessage.getAttachment();
                        RoomPKInvitedUpMicMember roomPKInvitedUpMicMember = null;
                        boolean isNeedToAdd = false;
                        for (Map.Entry<String, RoomPKInvitedUpMicMember> entry : roomPkAttachment.getRoomPKInvitedUpMicMemberMap().entrySet()) {
                            RoomPKInvitedUpMicMember invitedUpMicMember = entry.getValue();
                            if (String.valueOf(AuthModel.get().getCurrentUid()).equals(invitedUpMicMember.getUid())) {
                                roomPKInvitedUpMicMember = invitedUpMicMember;
                            }
                            // A member sets isNeedToAdd only when the member list gives it no team
                            // above 0 and its invited group type is not 0. The two empty branches
                            // exclude every other case.
                            if (PkModel.get().getTeamIdInPKMemberList(invitedUpMicMember.getUid()) > 0) {
                            } else if (invitedUpMicMember.getGroupType() == 0) {
                            } else {
                                isNeedToAdd = true;
                            }
                        }
                        if (isNeedToAdd) {
                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                        }

                        // The mic queue update is subscribed without handling its result, and the
                        // success message is emitted without waiting for it.
                        if (roomPKInvitedUpMicMember != null) {
                            UserModel.get().getCacheLoginUserInfo().setGroupType(roomPKInvitedUpMicMember.getGroupType());
                            //更新队列
                            AvRoomModel.get().updateMyMicQueue(roomPKInvitedUpMicMember.getPosition(),
                                    AvRoomDataManager.get().mCurrentRoomInfo.getRoomId() + "", UserModel.get().getCacheLoginUserInfo()).subscribe();
                        }
                        return Single.just("邀请上麦成功");
                    }
                });
    }

    /**
     * Restarts the countdown from curPkInfo's remaining seconds, ticking once a second. Example:
     * 300 s remaining becomes a 300000 ms timer, and a tick at 299400 ms stores 299 s and posts
     * that millisecond value.
     */
    private void startPKCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new PKCountDownTimer(curPkInfo.getCurPkTimeUntilEnd()) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the PK was dropped in the meantime, for example by onClosePk, the timer stops
                // itself and clears the field instead of writing to a null PK.
                if (curPkInfo == null) {
                    cancel();
                    countDownTimer = null;
                    return;
                }
                // Integer division drops the partial second, so 1999 ms is stored as 1 s.
                long timeUntilEnd = millisUntilFinished / 1000;
                curPkInfo.setCurPkTimeUntilEnd(timeUntilEnd);
                // The event carries milliseconds, while curPkInfo stores whole seconds.
                EventBus.getDefault().post(new PKTimeTickEvent(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (curPkInfo == null) {
                    cancel();
                    countDownTimer = null;
                    return;
                }
                // The field is cleared because this timer is done. Listeners hear about the finish
                // before the result is requested.
                countDownTimer = null;
                EventBus.getDefault().post(new PKTimeFinishEvent());

                //延迟5S后请求PK结果
                Single.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<Long, SingleSource<RoomPkData>>() {
                            @Override
                            public SingleSource<RoomPkData> apply(Long aLong) throws Exception {
                                if (curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
                                    return loadPKDataById(curPkInfo.getPkId());
                                } else {
                                    return Single.error(new Throwable("PK结束已经发送过来。"));
                                }
                            }
                        })
                        .subscribe(new SingleObserver<RoomPkData>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(RoomPkData ro) {
                                onReceivePKResult(ro);
                            }

                            @Override
                            public void onError(Throwable e) {
                                //请求PK结果失败
                                Logger.d(e.getMessage());
                            }
                        });
            }
        };
        countDownTimer.start();
    }

    /**
     * Finds the user's own mic slot by account and writes into it the team id from
     * getTeamIdInPKMemberList. It then copies that id to the user's own UserInfo and pushes the
     * slot through AvRoomModel. Nothing happens when the user has no entry in the member list.
     */
    private void updateMyMicQueue() {
        PKMemberInfo selfPkInfo = getSelfInPkList();
        if (selfPkInfo == null) {
            return;
        }
        SparseArray<RoomQueueInfo> mic = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < mic.size(); i++) {
            int position = mic.keyAt(i);
            RoomQueueInfo roomQueueInfo = mic.get(position);
            if (roomQueueInfo.mChatRoomMember != null) {
                String account = roomQueueInfo.mChatRoomMember.getAccount();
                if (account.equals(String.valueOf(selfPkInfo.getUserInfo().getUid()))) {
                    roomQueueInfo.mChatRoomMember.setGroupType(getTeamIdInPKMemberList(roomQueueInfo.mChatRoomMember.getAccount()));

                    selfPkInfo.getUserInfo().setGroupType(roomQueueInfo.mChatRoomMember.getGroupType());
                    AvRoomModel.get().updateMyMicQueue(position,
                            AvRoomDataManager.get().mCurrentRoomInfo.getRoomId() + "", selfPkInfo.getUserInfo()).subscribe();
                }
            }
        }
    }

    /**
     * Looks up the logged-in uid in the member list, whatever that entry's team.
     */
    private PKMemberInfo getSelfInPkList() {
        return findInPkListByUid(AuthModel.get().getCurrentUid());
    }

    /**
     * Null when no PK is known, for example after onClosePk or after the current user leaves the
     * room.
     */
    @Override
    @Nullable
    public RoomPkData getCurPkInfo() {
        return curPkInfo;
    }

    /**
     * Returns the model's own list and not a copy, so changes made by callers change the model's
     * member state.
     */
    @Override
    public List<PKMemberInfo> getPkMemberInfoList() {
        return pkMemberInfoList;
    }


    /**
     * Stores the loaded PK as curPkInfo directly, with zero seconds left. Unlike
     * loadPKDataByRoomId, it does not rebuild the member list or start a timer.
     */
    @Override
    public Single<RoomPkData> loadPKDataById(String pkId) {
        //查询pk信息
        return api.loadPKDataById(pkId)
                .flatMap(new Function<ServiceResult<RoomPkData>, SingleSource<RoomPkData>>() {
                    @Override
                    public SingleSource<RoomPkData> apply(ServiceResult<RoomPkData> result) throws Exception {
                        if (result.isSuccess()) {
                            RoomPkData roomPK = result.getData();
                            if (roomPK == null) {
                                return Single.error(new Throwable("没有创建PK"));
                            } else {
                                roomPK.setCurPkTimeUntilEnd(0);
                                curPkInfo = roomPK;
                                return Single.just(roomPK);
                            }
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Before and after a PK, the member list is rebuilt from the room's mic queue, taking every
     * occupied slot whose group type is above 0. During a PK, it is rebuilt from the server's
     * teams and the countdown is restarted. Any other status only replaces curPkInfo.
     */
    private void setCurPkInfo(RoomPkData roomPkData) {
        curPkInfo = roomPkData;
        if (roomPkData.getPkStatus() == RoomPkData.PK_STATUS_BEFORE_PK
                || roomPkData.getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
            pkMemberInfoList.clear();
            //给pk列表赋值
            SparseArray<RoomQueueInfo> mic = AvRoomDataManager.get().mMicQueueMemberMap;
            for (int i = 0; i < mic.size(); i++) {
                int position = mic.keyAt(i);
                RoomQueueInfo roomQueueInfo = mic.get(position);
                if (roomQueueInfo.mChatRoomMember != null) {
                    if (roomQueueInfo.mChatRoomMember.getGroupType() > 0) {
                        PKMemberInfo pkMemberInfo = new PKMemberInfo();
                        pkMemberInfo.setTeamId(roomQueueInfo.mChatRoomMember.getGroupType());
                        UserInfo userInfo = new UserInfo();
                        userInfo.setGroupType(roomQueueInfo.mChatRoomMember.getGroupType());
                        // Accounts must parse as longs; a non-numeric account throws
                        // NumberFormatException here.
                        userInfo.setUid(Long.parseLong(roomQueueInfo.mChatRoomMember.getAccount()));
                        userInfo.setNick(roomQueueInfo.mChatRoomMember.getNick());
                        userInfo.setAvatar(roomQueueInfo.mChatRoomMember.getAvatar());
                        userInfo.setGender(roomQueueInfo.mChatRoomMember.getGender());
                        pkMemberInfo.setUserInfo(userInfo);
                        pkMemberInfoList.add(pkMemberInfo);
                    }
                }
            }
        } else if (roomPkData.getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
            //赋值队员
            pkMemberInfoList.clear();
            // The order of the server's teams and members decides the order of entries in the
            // member list.
            for (PKTeamInfo team : roomPkData.getTeams()) {
                for (PKTeamMember teamMember : team.getTeamMembers()) {
                    PKMemberInfo pkMemberInfo = new PKMemberInfo();
                    pkMemberInfo.setTeamId(team.getTeam());
                    UserInfo userInfo = new UserInfo();
                    userInfo.setGroupType(team.getTeam());
                    userInfo.setUid(Long.parseLong(teamMember.getUid()));
                    userInfo.setNick(teamMember.getNick());
                    userInfo.setAvatar(teamMember.getAvatar());
                    userInfo.setGender(teamMember.getGender());
                    pkMemberInfo.setUserInfo(userInfo);
                    pkMemberInfoList.add(pkMemberInfo);
                }
            }
            startPKCountDownTime();
        }
    }

    /**
     * Not static, so the anonymous subclass in startPKCountDownTime can read and write this
     * model's fields. The duration is given in seconds, and ticks come every 1000 ms.
     */
    abstract class PKCountDownTimer extends CountDownTimer {
        PKCountDownTimer(long duration) {
            // Example: a 90 s duration gives a 90000 ms timer with 1000 ms ticks.
            super(duration * 1000, 1000);
        }
    }

    /**
     * Endpoint declarations for ApiClient.create. Each call returns a ServiceResult whose success
     * flag the model checks. Enabling and disabling PK mode share one path with POST and DELETE,
     * as do joining and leaving the queue.
     */
    private interface Api {
        //创建PK
        @FormUrlEncoded
        @POST("/room/pk/create")
        Single<ServiceResult<RoomPkData>> createPK(@Field("roomUid") long roomUid,
                                                   @Field("operUid") long operUid,
                                                   @Field("pkMode") int pkMode,
                                                   @Field("voteMode") int voteMode,
                                                   @Field("duration") long duration);

        //开始PK
        @FormUrlEncoded
        @POST("/room/pk/begin")
        Single<ServiceResult<RoomPkData>> beginPK(@Field("roomUid") long roomUid,
                                                  @Field("pkId") String pkId,
                                                  @Field("joinUsers") String joinUser);


        //加入PK
        @FormUrlEncoded
        @POST("/room/pk/join")
        Single<ServiceResult<PKRespQueuingMicListInfo>> joinPK(@Field("roomUid") long roomUid,
                                                               @Field("operUid") long operUid,
                                                               @Field("groupType") int groupType);

        //查询房间PK信息
        @GET("/room/pk/get")
        Single<ServiceResult<RespPKData>> loadPKDataByRoomId(@Query("roomUid") long roomUid);

        //获取PK排麦队列长度
        @FormUrlEncoded
        @POST("/room/pk/queue/size")
        Single<ServiceResult<String>> loadPKMicQueueSize(@Field("roomUid") long roomUid);

        //关闭PK模式
        @DELETE("/room/pk/enable")
        Single<ServiceResult<String>> closePKMode(@Query("roomUid") long roomUid,
                                                  @Query("operUid") long operUid);

        //开启PK模式
        @FormUrlEncoded
        @POST("/room/pk/enable")
        Single<ServiceResult<String>> openPKMode(@Field("roomUid") long roomUid,
                                                 @Field("operUid") long operUid);

        //离开PK
        @DELETE("/room/pk/join")
        Single<ServiceResult<PKRespQueuingMicListInfo>> leavePK(@Query("roomUid") long roomUid,
                                                                @Query("operUid") long operUid);

        //获取上麦PK记录
        @GET("/room/pk/recored")
        Single<ServiceResult<PKRecordListInfo>> loadPKRecordList(@Query("roomUid") long roomUid, @Query("page") int page, @Query("pageSize") int pageSize);

        //获取pk排队上麦列表
        @GET("/room/pk/queue/list")
        Single<ServiceResult<PKRespQueuingMicListInfo>> loadPKMicQueueList(@Query("roomUid") long roomUid,
                                                                           @Query("operUid") long operUid,
                                                                           @Query("page") int page,
                                                                           @Query("pageSize") int pageSize);

        //查询pk信息
        @GET("/room/pk/query")
        Single<ServiceResult<RoomPkData>> loadPKDataById(@Query("pkId") String pkId);

    }
}
