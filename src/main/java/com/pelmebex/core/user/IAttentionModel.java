package com.pelmebex.core.user;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.bean.FansListInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * <p> 关注、粉丝业务接口
 * </p>
 */
public interface IAttentionModel extends IModel {

    /**
     * 获取关注列表信息
     *
     * @param uid      用户 id
     * @param pageNo   页码
     * @param pageSize 页面大小
     * @return 关注列表信息
     */
    Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize);

    /**
     * 获取粉丝列表信息
     *
     * @param uid      用户 id
     * @param pageNo   页码
     * @param pageSize 页面大小
     * @return 粉丝列表信息
     */
    Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize);

    /**
     * Takes no uid or paging; the server decides which user and how many entries to return.
     */
    Single<List<AttentionInfo>> getMsgFansList();

}
