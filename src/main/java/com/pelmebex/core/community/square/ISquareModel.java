package com.pelmebex.core.community.square;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.WorldDynamicListResult;

import io.reactivex.Single;

import java.util.List;

/**
 * 广场.
 */

public interface ISquareModel {

    //获取推荐用户广场数据列表
    Single<List<WorldDynamicBean>> getRecommendDynamics(int page, int pageSize);

    //获取关注用户的动态列表
    Single<WorldDynamicListResult> getFollowerDynamics(String lastDynamicId, int pageSize);

    //获取最新动态
    Single<WorldDynamicListResult> getLatestDynamics(int page, int pageSize, String lastDynamicId);
}
