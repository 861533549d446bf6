package com.pelmebex.core.user;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;

import io.reactivex.Single;

import java.util.List;

/**
 * Only the user's own dynamic feed is served here; fromUid and types are passed straight to the
 * server as query parameters.
 */
public interface IUserDynamicModel extends IModel {

    /**
     * 获取我的动态
     *
     * @param uid      用户ID
     * @param page     页码
     * @param pageSize 每页显示多少条
     */
    Single<List<WorldDynamicBean>> getMyDynamic(long uid,String types, int page, int pageSize,long fromUid);
}
