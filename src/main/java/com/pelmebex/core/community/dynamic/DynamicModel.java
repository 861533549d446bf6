/*
 * Drives list and interaction requests for posts within a world: paged and latest lists, likes,
 * share reporting and deletion, each returned as an RxJava Single. Methods read the current uid
 * from AuthModel at call time and call the private Retrofit Api. They compose
 * RxHelper.handleCommon for typed list results, or handleIgnoreData where the payload is dropped
 * and a String comes back. Before its request is built, like records three StatisticManager
 * events. The class is a lazily created singleton reached via get().
 */
package com.pelmebex.core.community.dynamic;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.WorldDynamicListResult;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class DynamicModel extends BaseModel implements IDynamicModel {

    /**
     * Holder idiom: INSTANCE is built once, on the first get() call, under the JVM's class
     * initialisation guarantee.
     */
    private static final class Helper {
        public static final DynamicModel INSTANCE = new DynamicModel();
    }

    public static DynamicModel get() {
        return Helper.INSTANCE;
    }

    /**
     * One Retrofit proxy per instance, shared by all five requests below.
     */
    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<String> delete(long worldId, long dynamicId) {
        // Both worldId and dynamicId go to the server, and handleIgnoreData discards the returned
        // payload in favour of a String.
        return api.apiDelete(AuthModel.get().getCurrentUid(), worldId, dynamicId).compose(RxHelper.handleIgnoreData());
    }

    /**
     * @param page
     * @param worldId
     * @param dynamicId
     */
    @Override
    public Single<WorldDynamicListResult> getDynamicList(int page, long worldId, String dynamicId) {
        // Page size is fixed at 10 and the types filter at the literal "0,2" on every call;
        // dynamicId is sent as a String alongside the page number.
        return api.apiGetDynamicList(AuthModel.get().getCurrentUid(), worldId, dynamicId, page, 10, "0,2").compose(RxHelper.handleCommon());
    }

    /**
     * 获取最新动态列表
     *
     * @param worldId
     * @param timestamp
     */
    @Override
    public Single<WorldDynamicListResult> getLatestDynamicList(long worldId, String timestamp) {
        // The timestamp argument is sent under the dynamicId query key, as declared in
        // apiGetLatestDynamicList, with the same fixed page size 10 and types "0,2".
        return api.apiGetLatestDynamicList(AuthModel.get().getCurrentUid(), worldId, timestamp, 10, "0,2")
                .compose(RxHelper.handleCommon());
    }

    /**
     * 动态点赞
     *
     * @param dynamicId
     * @param likedUid
     * @param status
     */
    @Override
    public Single<String> like(long worldId, long dynamicId, long likedUid, int status, int from) {
        // The empty initial value is always replaced, since every branch, including default,
        // assigns pageName.
        String pageName = "";
        // Only from values 2, 3 and 4 get their own label, and any other value, such as 0 or 1,
        // falls to default. For example, from = 4 records world_like_moments with 点赞动态-区分-动态广场.
        switch (from) {
            case 2:
                pageName = "个人主页";
                break;
            case 3:
                pageName = "动态详情";
                break;
            case 4:
                pageName = "动态广场";
                break;
            default:
                pageName = "话题客态页";
                break;
        }
        // All three events fire synchronously on each call, before the request is subscribed and
        // whatever its outcome.
        StatisticManager.Instance().onEvent("world_like_moments", "点赞动态-区分-" + pageName);
        StatisticManager.Instance().onEvent("world_like_moments_b", "点赞动态的次数，区分话题-" + worldId);
        // Only status == 1 is labelled 点赞; any other value, such as 0, is logged as 取消赞, while
        // status itself goes to the server unchanged.
        StatisticManager.Instance().onEvent("world_like_moments_c", "点赞动态的次数，区分-" + (status == 1 ? "点赞" : "取消赞"));


        return api.apiLike(AuthModel.get().getCurrentUid(), worldId, dynamicId, likedUid, status)
                .compose(RxHelper.handleIgnoreData());
    }

    /**
     * 上报分享
     *
     * @param worldId
     * @param dynamicId
     */
    @Override
    public Single<String> reportShare(long uid, long worldId, long dynamicId) {
        // The uid argument fills the uid query key while the signed-in user goes to shareUid, so
        // uid here is supplied by the caller and need not be the current user.
        return api.apiShare(uid, worldId, dynamicId, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleIgnoreData());
    }

    private interface Api {

        /**
         * 获取动态列表
         *
         * @param worldId
         * @param dynamicId
         * @param pageSize
         * @param types
         * @return
         */
        @POST("dynamic/listV2")
        Single<ServiceResult<WorldDynamicListResult>> apiGetDynamicList(@Query("uid") long uid, @Query("worldId") long worldId,
                                                                   @Query("dynamicId") String dynamicId, @Query("page") int page,
                                                                   @Query("pageSize") int pageSize, @Query("types") String types);

        /**
         * 获取最新动态列表
         * @param uid
         * @param worldId
         * @param timestamp
         * @param pageSize
         * @param types
         * @return
         */
        @POST("dynamic/latestList")
        Single<ServiceResult<WorldDynamicListResult>> apiGetLatestDynamicList(@Query("uid") long uid, @Query("worldId") long worldId,
                                                                         @Query("dynamicId") String timestamp, @Query("pageSize") int pageSize,
                                                                         @Query("types") String types);

        /**
         * 动态点赞
         *
         * @param uid
         * @param worldId
         * @param dynamicId
         * @param status
         * @return
         */
        @POST("dynamic/like")
        Single<ServiceResult<JsonElement>> apiLike(@Query("uid") long uid, @Query("worldId") long worldId,
                                              @Query("dynamicId") long dynamicId, @Query("likedUid") long likedUid,
                                              @Query("status") int status);

        /**
         * 上报分享数
         *
         * @param uid
         * @param worldId
         * @param dynamicId
         * @return
         */
        @POST("dynamic/share")
        Single<ServiceResult<JsonElement>> apiShare(@Query("uid") long uid, @Query("worldId") long worldId,
                                               @Query("dynamicId") long dynamicId, @Query("shareUid") long shareUid);

        /**
         * 删除动态
         *
         * @param uid
         * @param worldId
         * @param dynamicId
         * @return
         */
        @POST("dynamic/delete")
        Single<ServiceResult<JsonElement>> apiDelete(@Query("uid") long uid, @Query("worldId") long worldId,
                                                @Query("dynamicId") long dynamicId);
    }
}
