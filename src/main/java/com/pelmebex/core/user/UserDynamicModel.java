/*
 * Fetches a user's dynamics (posts) by POSTing the user id, types, page, page size and fromUid as
 * query parameters. getMyDynamic applies RxHelper.handleSchAndExce, then unwraps the ServiceResult
 * itself. A successful result with null data is turned into an empty list, so subscribers receive
 * a list instead of a null. A failed result is turned into an error whose message is the server's
 * message.
 */
package com.pelmebex.core.user;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p> 广场相关
 * </p>
 */
public class UserDynamicModel implements IUserDynamicModel {
    private Api api = ApiFactory.create(Api.class);

    private interface Api {

        /**
         * 获取我的动态
         *
         * @param uid      用户 ID
         * @param pageNum  页码
         * @param pageSize 每页显示多少条
         */
        @POST("dynamic/getMyDynamic")
        Single<ServiceResult<List<WorldDynamicBean>>> getMyDynamic(
                @Query("uid") long uid,
                @Query("types") String types,
                @Query("page") int pageNum,
                @Query("pageSize") int pageSize,@Query("fromUid")long fromUid);
    }


    @Override
    public Single<List<WorldDynamicBean>> getMyDynamic(long uid,String types, int page, int pageSize, long fromUid) {
        return api.getMyDynamic(uid,types,page, pageSize,fromUid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(new Function<ServiceResult<List<WorldDynamicBean>>, SingleSource<? extends List<WorldDynamicBean>>>() {

                    @Override
                    public SingleSource<? extends List<WorldDynamicBean>> apply(ServiceResult<List<WorldDynamicBean>> result) throws Exception {
                        // Single.just rejects null, so missing data is replaced with a new
                        // ArrayList. For example, success with data null emits an empty list.
                        if (result.isSuccess())
                            return Single.just(result.getData() != null ? result.getData() : new ArrayList<WorldDynamicBean>());
                        else
                            return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }
}
