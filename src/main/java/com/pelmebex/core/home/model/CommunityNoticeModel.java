/*
 * Loads and clears the interactive notice messages for a user and turns each ServiceResult into a
 * plain value or an error. Both calls go through flatMap: on success they emit data, and otherwise
 * they emit a Throwable carrying the server message. RxHelper.handleSchAndExce is applied last,
 * and get() hands out one shared instance created with double-checked locking.
 */
package com.pelmebex.core.home.model;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class CommunityNoticeModel implements ICommunityNoticeModel {

    private Api api;
    /**
     * volatile lets the double-checked lock in get() publish a fully constructed instance to other
     * threads.
     */
    private volatile static ICommunityNoticeModel instance;

    private CommunityNoticeModel() {
        api = ApiFactory.create(Api.class);
    }

    public static ICommunityNoticeModel get() {
        if (instance == null) {
            synchronized (HomeModel.class) {
                if (instance == null) {
                    instance = new CommunityNoticeModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Single<String> delete(long uid) {
        // The server payload is ignored on success, and callers receive the fixed string
        // "success"; a failure becomes an error whose message is the server's message.
        return api.clear(uid)
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("success");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<List<CommunityNoticeInfo>> getMsg(long uid, Long lastAppMsgId, int pageSize) {
        return api.getMsgList(uid, lastAppMsgId, pageSize)
                .flatMap(new Function<ServiceResult<List<CommunityNoticeInfo>>, SingleSource<List<CommunityNoticeInfo>>>() {
                    @Override
                    public SingleSource<List<CommunityNoticeInfo>> apply(ServiceResult<List<CommunityNoticeInfo>> result) throws Exception {
                        if (result.isSuccess()) {
                            // getData may be null even on success; callers then get an
                            // empty list.
                            List<CommunityNoticeInfo> data = result.getData();
                            return Single.just(data != null ? data : new ArrayList<CommunityNoticeInfo>());
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    private interface Api {
        @POST("interactive/list")
        Single<ServiceResult<List<CommunityNoticeInfo>>> getMsgList(@Query("uid") long uid, @Query("id") Long lastAppMsgId, @Query("pageSize") int pageSize);

        @POST("interactive/clear")
        Single<ServiceResult> clear(@Query("uid") long uid);
    }
}
