package com.pelmebex.core.community.dynamic;

import com.pelmebex.core.community.bean.WorldDynamicListResult;

import io.reactivex.Single;

/**
 * Contract for the dynamic feed and the actions on a single dynamic.
 */
public interface IDynamicModel {
    /**
     * 获取动态列表
     * @param page
     * @param worldId
     * @param dynamicId
     * @return
     */
    Single<WorldDynamicListResult> getDynamicList(int page, long worldId, String dynamicId);

    /**
     * 获取最新动态
     * @param worldId
     * @param timestamp
     * @return
     */
    Single<WorldDynamicListResult> getLatestDynamicList(long worldId, String timestamp);

    /**
     * 点赞
     * @param worldId
     * @param dynamicId
     * @param likedUid
     * @param status
     * @param from
     * @return
     */
    Single<String> like(long worldId, long dynamicId, long likedUid, int status, int from);

    /**
     * 分享上报
     * @param worldId
     * @param dynamicId
     * @return
     */
    Single<String> reportShare(long uid, long worldId, long dynamicId);

    /**
     * 删除动态
     * @param worldId
     * @param dynamicId
     * @return
     */
    Single<String> delete(long worldId, long dynamicId);
}
