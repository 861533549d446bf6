/*
 * Declares the group operations the app calls. It covers a current group and a by-id group cache
 * kept in memory, clearing a group's local chat history, and server requests returned as RxJava
 * Single values. Each Single emits one of three things: the unwrapped data, a short status text,
 * or, for receiveLuckyMoney, the whole ServiceResult.
 */
package com.pelmebex.core.team.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.luckymoney.LuckyMoneyRecordsInfo;
import com.pelmebex.core.team.bean.RespTeamMemberInfo;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.bean.TeamTransactionInfo;

import io.reactivex.Single;

import java.util.List;

public interface ITeamModel extends IModel {
    TeamInfo getCurrentTeamInfo();

    void setCurrentTeamInfo(TeamInfo teamInfo);

    void setTeamInfoCache(String teamId, TeamInfo teamInfo);

    TeamInfo getTeamInfoCache(String teamId);

    void clearChattingHistory(String teamId);

    Single<TeamInfo> getTeamInfo(String teamId);

    Single<List<TeamInfo>> queryJoin();

    Single<TeamInfo> updateTeamName(String teamId, String name);

    Single<TeamInfo> updateTeamIcon(String teamId, String icon);

    Single<TeamInfo> updateTeamJoinAuthMethod(String teamId, Boolean isVerify);

    Single<Integer> getTeamMemberCount(String teamId);

    Single<RespTeamMemberInfo> getTeamMemberList(String teamId, String page);

    Single<String> kickOutTeamMember(String teamId, String targetUid);

    /**
     * ope true grants manager status to targetUid; false removes it.
     */
    Single<String> setTeamManager(String teamId, String targetUid, boolean ope);

    Single<String> quiteTeam(String teamId);

    /**
     * Unlike quiteTeam, the acting uid is supplied by the caller rather than taken from the
     * signed-in user.
     */
    Single<String> deleteTeam(String teamId, String uid);

    Single<String> createTeam(String familyId, String uid, String icon, String name, boolean isVerify, String[] uids);

    Single<String> muteNotification(String teamId, String uid, Boolean ope);

    Single<LuckyMoneyInfo> sendLuckyMoney(String teamId, double amount, int count, String message);

    /**
     * Returns the whole ServiceResult rather than the data, so callers check success and read the
     * message themselves.
     */
    Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String redPacketId);

    Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String redPacketId);

    Single<List<TeamMemberInfo>> queryErbanNo(String teamId, String erbanNo, int page);

    Single<TeamTransactionInfo> queryTeamTransactionRecords(String groupId, int page);

    /**
     * Same records as queryTeamTransactionRecords, filtered by one erbanNo.
     */
    Single<TeamTransactionInfo> searchTeamTransactionRecords(String groupId, String erbanNo, int page);

    Single<String> addMemberToTeam(String chatId, String[] uids);

    Single<String> muteTeamMember(String teamId, String targetUid, Boolean ope);
}
