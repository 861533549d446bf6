/*
 * Retrofit API that posts to a caller-supplied URL and returns an approval result wrapped in a
 * service result.
 */
package com.pelmebex.core.msg.sys;

import com.pelmebex.core.bean.response.ServiceResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ErbanSysMsgModel {

    public interface Api {

        /**
         * Sets the custom header need_update_url to false; each params entry becomes an extra
         * query parameter beside type and uid.
         */
        @Headers("need_update_url:false")
        @POST
        Observable<ServiceResult<ApproveMsgInfo>> requestUrl(@Url String url, @Query("type")int type, @Query("uid") String uid, @QueryMap Map<String, String> params);
    }
}
