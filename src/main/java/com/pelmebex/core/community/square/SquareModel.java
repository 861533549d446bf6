/*
 * Loads the three square feeds through a Retrofit interface built by RxNet. Recommended dynamics
 * are paged by page number, follower dynamics by the last seen dynamic id, and latest dynamics
 * send both. Each call fixes the types query to "0,2" and composes the response through
 * RxHelper.handleCommon, which turns a Single of ServiceResult into a Single of its data. One
 * shared instance comes from get().
 */
package com.pelmebex.core.community.square;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.WorldDynamicListResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 广场.
 */

public class SquareModel extends BaseModel implements ISquareModel {

    private final Api api = RxNet.create(Api.class);

    public static SquareModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<List<WorldDynamicBean>> getRecommendDynamics(int page, int pageSize) {
        // Only this call hands handleCommon an ArrayList constructor, giving the list result a
        // supplier that the other two calls lack.
        return api.apiRecommendDynamics(page, pageSize, "0,2")
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<WorldDynamicListResult> getFollowerDynamics(String lastDynamicId, int pageSize) {
        return api.apiFollowerDynamics(lastDynamicId, pageSize, "0,2")
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<WorldDynamicListResult> getLatestDynamics(int page, int pageSize, String lastDynamicId) {
        return api.apiLatestDynamics(page, pageSize, lastDynamicId, "0,2")
                .compose(RxHelper.handleCommon());
    }

    private interface Api {
        @GET("/dynamic/square/recommendDynamics")
        Single<ServiceResult<List<WorldDynamicBean>>> apiRecommendDynamics(@Query("page") int page, @Query("pageSize") int pageSize, @Query("types") String types);

        @GET("/dynamic/square/followerDynamics")
        Single<ServiceResult<WorldDynamicListResult>> apiFollowerDynamics(@Query("dynamicId") String lastDynamicId, @Query("pageSize") int pageSize, @Query("types") String types);

        @GET("/dynamic/square/latestDynamics")
        Single<ServiceResult<WorldDynamicListResult>> apiLatestDynamics(@Query("page") int page, @Query("pageSize") int pageSize, @Query("dynamicId") String lastDynamicId, @Query("types") String types);
    }

    /**
     * The JVM creates INSTANCE once, on the first get(), because a holder class is initialised
     * only when it is first touched.
     */
    private static final class Helper {
        //线程安全的单例模式
        public static final SquareModel INSTANCE = new SquareModel();
    }
}
