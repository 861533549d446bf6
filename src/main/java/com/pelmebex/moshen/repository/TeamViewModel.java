/*
 * A view model whose methods each forward one team operation to the TeamModel singleton with the
 * same arguments. Each returns that call's RxJava Single unchanged, so callers choose threads and
 * subscribe themselves. It holds no state of its own. clearChatHistory is the only method that
 * returns no Single.
 */
package com.pelmebex.moshen.repository;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.luckymoney.LuckyMoneyRecordsInfo;
import com.pelmebex.core.team.bean.RespTeamMemberInfo;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.bean.TeamTransactionInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.base.BaseVM;

import io.reactivex.Single;

import java.util.List;

public class TeamViewModel extends BaseVM {

    public TeamViewModel() {
    }

    public Single<String> createTeam(String name, String intro, String announcement, String icon, boolean needAuth, String[] accounts) {
        return TeamModel.get().createTeam(name, intro, announcement,
                icon, needAuth, accounts);
    }

    public Single<TeamInfo> getTeamInfo(String tid) {
        return TeamModel.get().getTeamInfo(tid);
    }

    public Single<TeamInfo> updateTeamName(String tid, String teamName) {
        return TeamModel.get().updateTeamName(tid, teamName);
    }

    public Single<TeamInfo> updateTeamIcon(String tid, String icon) {
        return TeamModel.get().updateTeamIcon(tid, icon);
    }

    /**
     * needAuth is a boxed Boolean, so a null value is passed on to TeamModel as it is.
     */
    public Single<TeamInfo> updateJoinAuthMethod(String tid, Boolean needAuth) {
        return TeamModel.get().updateTeamJoinAuthMethod(tid, needAuth);
    }

    public Single<RespTeamMemberInfo> getTeamMemberList(String tid, String uid) {
        return TeamModel.get().getTeamMemberList(tid, uid);
    }

    /**
     * A paged search of a team's members by erbanNo. Only pageNum is passed, and no page size is
     * set here, unlike FamilyMemberViewModel.
     */
    public Single<List<TeamMemberInfo>> queryErbanNo(String tid, String erbanNo, int pageNum) {
        return TeamModel.get().queryErbanNo(tid, erbanNo, pageNum);
    }

    public Single<TeamTransactionInfo> queryTransactionRecords(String tid, int pageNum) {
        return TeamModel.get().queryTeamTransactionRecords(tid, pageNum);
    }

    /**
     * Adds an erbanNo filter to the listing above and returns the same TeamTransactionInfo type.
     */
    public Single<TeamTransactionInfo> searchTransactionRecords(String tid, String erbanNo, int pageNum) {
        return TeamModel.get().searchTeamTransactionRecords(tid, erbanNo, pageNum);
    }

    /**
     * Unlike the other calls, the result stays wrapped in ServiceResult, so callers get the
     * response envelope rather than just the LuckyMoneyInfo.
     */
    public Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String tid) {
        return TeamModel.get().receiveLuckyMoney(tid);
    }

    public Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String tid) {
        return TeamModel.get().receiveLuckyMoneyRecords(tid);
    }

    /**
     * money and amount are passed on unchanged, with no range checks here.
     */
    public Single<LuckyMoneyInfo> sendLuckyMoney(String tid, double money, int amount, String desc) {
        return TeamModel.get().sendLuckyMoney(tid, money, amount, desc);
    }

    public Single<String> addMembersToTeam(String tid, String[] accounts) {
        return TeamModel.get().addMemberToTeam(tid, accounts);
    }

    public Single<String> quitTeam(String tid) {
        return TeamModel.get().quiteTeam(tid);
    }

    /**
     * Returns nothing, so callers cannot observe completion or failure through this method.
     */
    public void clearChatHistory(String tid) {
        TeamModel.get().clearChattingHistory(tid);
    }

    /**
     * isMute here and mute in muteMember are boxed Booleans passed through unchanged.
     */
    public Single<String> muteNotification(String tid, String yxAccId, Boolean isMute) {
        return TeamModel.get().muteNotification(tid, yxAccId, isMute);
    }

    public Single<String> setManager(String tid, String yxAccId, boolean isOn) {
        return TeamModel.get().setTeamManager(tid, yxAccId, isOn);
    }

    public Single<String> kickOutMember(String tid, String account) {
        return TeamModel.get().kickOutTeamMember(tid, account);
    }

    public Single<String> muteMember(String tid, String yxAccId, Boolean mute) {
        return TeamModel.get().muteTeamMember(tid, yxAccId, mute);
    }

    /**
     * Takes no arguments, so any account context comes from TeamModel itself.
     */
    public Single<List<TeamInfo>> queryJoinedTeams() {
        return TeamModel.get().queryJoin();
    }

    public Single<String> deleteTeam(String tid, String erbanNo) {
        return TeamModel.get().deleteTeam(tid, erbanNo);
    }
}
