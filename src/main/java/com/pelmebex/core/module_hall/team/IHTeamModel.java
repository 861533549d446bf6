/*
 * Declares the group-chat operations that HTeamModel implements. Server calls are returned as
 * RxJava Singles, while clearing history is a plain void call. Results are data beans or, for
 * commands, a short result text.
 */
package com.pelmebex.core.module_hall.team;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.ListHTeamMember;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.team.bean.HTeamChatLimit;

import io.reactivex.Single;

import java.util.List;

/**
 * Id types differ: getDetailHTeamInfo and clearChattingHistory take a String gid, the others take
 * long ids, and invite, kick and create take member ids as one String.
 */
public interface IHTeamModel {

    //获取厅聊{公开}、{私密}、{加入}下，所有的群聊
    Single<List<HTeamInfo>> getGroupChatList(String groupType);

    //获取厅聊  所有成员
    Single<ListHTeamMember> getAllMembers(long hTeamId, int pageNum,int pageSize);

    //获取厅成员，但不包括该群里的成员
    Single<ListMemberInfo> getHallMemberButChat(long chatId, int pageNum, int pageSize);

    //修改群信息
    Single<String> updateTeamInfo(long hTeamId, String groupIcon, String groupName, String groupProfile);

    //设置群聊消息免打扰
    Single<String> updateTeamPrompt(long hTeamId, boolean promptStatus);

    //根据gid获取群info
    Single<HTeamInfo> getDetailHTeamInfo(String gid);

    //设置管理员
    Single<String> setHteamManager(long gid, long uid);

    //取消管理员
    Single<String> removeHteamManager(long gid, long uid);

    //添加群成员
    Single<String> invateHteamMember(long gid, String uids);

    //踢出群成员
    Single<String> kickHteamMember(long gid, String uids);

    //禁言/取消禁言群成员
    Single<String> banHteamMember(long gid, long uids, boolean mute);

    //解散群聊
    Single<String> deleteHteam(long gid);

    //加入群聊
    Single<String> joinHteam(long gid);

    //退出群聊
    Single<String> quitHteam(long gid);

    //清空群聊消息
    void clearChattingHistory(String gid);

    //创建群聊
    Single<HTeamInfo> createHTeam(long hallId, String groupIcon, String gname, String uids, int gtype);

    //群聊限制，公开群、私密群、群成员数量
    Single<HTeamChatLimit> getHTeamLimitInfo();
}
