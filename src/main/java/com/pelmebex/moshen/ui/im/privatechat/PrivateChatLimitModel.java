/*
 * Fetches the private-chat limit for a receiver from the server through a lazily created
 * singleton. The constructor builds an API client for the nested interface. fetchLimit sends GET
 * /privateChat/limit with the receiver uid, then passes the reply through RxHelper's bean-data
 * transformer and then its scheduler transformer.
 */
package com.pelmebex.moshen.ui.im.privatechat;

import com.pelmebex.core.bean.PrivateChatLimitInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.BaseMvpModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class PrivateChatLimitModel extends BaseMvpModel {

    private static PrivateChatLimitModel instance;

    /**
     * The null check runs twice so that the lock is taken only while no instance exists yet.
     */
    public static PrivateChatLimitModel getInstance() {
        if (instance == null) {
            synchronized (PrivateChatLimitModel.class) {
                if (instance == null) {
                    instance = new PrivateChatLimitModel();
                }
            }
        }
        return instance;
    }

    private LimitApi api;

    public PrivateChatLimitModel() {
        this.api = ApiFactory
                .create(LimitApi.class);
    }

    /**
     * Nothing is sent until the returned Single is subscribed, and each subscription issues its
     * own request.
     */
    public Single<PrivateChatLimitInfo> fetchLimit(String receiverUid) {
        return api
                .queryLimit(receiverUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    private interface LimitApi {
        @GET("/privateChat/limit")
        Single<ServiceResult<PrivateChatLimitInfo>> queryLimit(@Query("receiverUid") String uid);
    }
}
