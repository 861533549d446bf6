/*
 * Requests one greeting message for a uid/toUid pair. It is not a singleton, so each instance
 * builds its own Api proxy.
 */
package com.pelmebex.core.im;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class GreetModel extends BaseModel {
    private Api api;

    public GreetModel() {
        api = ApiFactory.create(Api.class);
    }

    /**
     * The ServiceResult is returned without being unwrapped, so callers must check success and
     * read the data themselves.
     */
    public Single<ServiceResult<String>> greetMsgGetOne(long uid, long toUid) {
        return api.greetMsgGetOne(uid, toUid)
                .compose(RxHelper.handleSchAndExce());
    }

    private interface Api {
        @POST("greet/msg/getOne")
        Single<ServiceResult<String>> greetMsgGetOne(@Query("uid") long uid, @Query("toUid") long toUid);
    }
}
