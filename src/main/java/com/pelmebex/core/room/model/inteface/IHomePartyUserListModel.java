package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.bean.OnlineChatMember;

import io.reactivex.Single;

import java.util.List;

/**
 * Each method takes the list of blacklisted members so the returned list can take it into account.
 */
public interface IHomePartyUserListModel extends IModel {

    /**
     * 拿到第一页数据
     * @param pageSize
     * @return
     */
    Single<List<OnlineChatMember>> getOnLinePageMembers(int pageSize, long roomId, List<OnlineChatMember> mMarkBlackMems);

    /**
     * 更新麦上下数据
     *
     * @param account
     * @param micmember
     * @param mMarkBlackMems
     * @return
     */
    Single<List<OnlineChatMember>> onMemberDownUpMic(String account, boolean micmember, List<OnlineChatMember> mMarkBlackMems);

    /**
     * 更新管理员数据
     * @param account
     * @param managerlist
     * @param mMarkBlackMems
     * @return
     */
    Single<List<OnlineChatMember>> onUpdateMemberManager(String account, boolean managerlist, List<OnlineChatMember> mMarkBlackMems);

}
