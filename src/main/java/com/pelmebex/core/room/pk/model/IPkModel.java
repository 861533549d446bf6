/*
 * Declares the room PK model: requests return an RxJava Single that delivers the server reply or
 * an error, void callbacks take pushed RoomPkData, and plain getters read PK state the implementer
 * holds.
 */
package com.pelmebex.core.room.pk.model;

import androidx.annotation.Nullable;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.pk.bean.PKRecordListInfo;
import com.pelmebex.core.room.pk.bean.PKRespQueuingMicListInfo;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.user.bean.UserInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * Contract for room PK state and requests; methods returning Single deliver the server reply
 * asynchronously, the void onReceive methods take pushed room data.
 */
public interface IPkModel extends IModel {

    /**
     * 创建PK
     */
    Single<String> createPK(int pkType, int duration, long roomId, List<UserInfo> teamOne, List<UserInfo> teamTwo);

    /**
     * Takes pushed data for a created PK, apart from the createPK request itself.
     */
    void onReceivePKCreate(RoomPkData data);

    /**
     * 开启pk
     */
    Single<String> openPKMode();

    /**
     * pk再来一局
     */
    Single<String> toPKAgain();

    /**
     * 关闭PK
     */
    Single<String> closePKMode();

    /**
     * 开始PK
     */
    Single<String> beginPK();

    void onReceivePKBegin(RoomPkData data);

    /**
     * PK 结果出炉
     */
    void onReceivePKResult(RoomPkData data);


    void onClosePk();

    void onTeamMemberExitRoom(String account);


    /**
     * 从PK成员列表中查找队伍ID
     */
    int getTeamIdInPKMemberList(String account);

    void syncPkList(UserInfo info, int postion);

    /**
     * 重新拉取PK数据
     */
    Single<RoomPkData> loadPKDataById(String pkId);

    /**
     * PK数据
     */
    @Nullable
    RoomPkData getCurPkInfo();


    List<PKMemberInfo> getPkMemberInfoList();

    /**
     * 邀请上麦
     */
    Single<String> inviteInTeam(List<RoomPKInvitedUpMicMember> members);

    /**
     * Takes pageSize before pageNum, the reverse of the (page, size) order in loadPKMicQueueList,
     * so the two are easy to swap by mistake.
     */
    Single<PKRecordListInfo> loadPKRecordList(long roomUid, int pageSize, int pageNum);

    Single<RoomPkData> loadPKDataByRoomId(long temUid);

    PKTeamInfo findTeamByTeamId(int teamId);

    Single<PKRespQueuingMicListInfo> leavePKMicQueue();

    Single<PKRespQueuingMicListInfo> joinPKMicQueue(int pkType);

    /**
     * The queue size arrives as a String, so callers convert it before doing any arithmetic.
     */
    Single<String> loadPKMicQueueSize(long tempUid);

    Single<PKRespQueuingMicListInfo> loadPKMicQueueList(int page, int size);


    /**
     * Returns a plain boolean rather than a Single, so it reads state already held instead of
     * waiting on a reply.
     */
    boolean isFighting();
}
