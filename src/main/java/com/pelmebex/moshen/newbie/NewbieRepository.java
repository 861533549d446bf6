/*
 * Process-wide singleton sending newbie-pool, newbie-message and hello requests through a Retrofit
 * interface. Each public method fills in the current uid, the auth ticket and a fixed types value
 * of "0,2", then applies RxHelper transformers; the two fetches also unwrap the ServiceResult
 * envelope to its data, while sayHello returns the JSONObject without that step.
 */
package com.pelmebex.moshen.newbie;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomNewbieInfo;
import com.pelmebex.core.bean.RoomNewbieMessageInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description: Newbie相关网络请求
 *
 */
public class NewbieRepository {
    /**
     * 单例初始化
     */
    private static final class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the repository and its
         * Retrofit proxy are created once and lazily, with JVM class initialisation covering
         * concurrent first calls.
         */
        public static final NewbieRepository INSTANCE = new NewbieRepository();
    }

    public static NewbieRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //========================================Definition=========================================//

    private interface NewbieApi {

        /**
         * Paged by page number, while fetchMessages pages by a start offset; all three endpoints
         * take the same uid, types and ticket query parameters.
         */
        @GET("/newbie/poolList")
        Single<ServiceResult<List<RoomNewbieInfo>>> fetchPool(@Query("uid") String uid, @Query("types") String deviceType, @Query("ticket") String ticket, @Query("page") int page, @Query("pageSize") int pageSize);


        @GET("/newbie/messageList")
        Single<ServiceResult<RoomNewbieMessageInfo>> fetchMessages(@Query("uid") String uid, @Query("types") String deviceType, @Query("ticket") String ticket, @Query("start") int start, @Query("pageSize") int pageSize);

        /**
         * A POST that carries every value in the query string; helloUid is an int whereas uid is
         * sent as a string.
         */
        @POST("/newbie/hello")
        Single<JSONObject> sayHello(@Query("uid") String uid, @Query("types") String type, @Query("ticket") String ticket, @Query("helloUid") int helloUid, @Query("message") String message);
    }


    //======================================Private params Function=============================//

    /**
     * Http接口类
     */
    private final NewbieApi api = RetrofitFactory.create(NewbieApi.class);


    //======================================Public Function=============================//

    /**
     * 查询消息列表
     */
    public Single<RoomNewbieMessageInfo> fetchMessages(int start, int pageSize) {
        // The uid goes as its decimal string; handleBeanData turns
        // ServiceResult<RoomNewbieMessageInfo> into RoomNewbieMessageInfo before handleSchedulers
        // is applied.
        return api.fetchMessages(
                String.valueOf(AuthModel.get().getCurrentUid()),
                "0,2",
                AuthModel.get().getTicket(),
                start,
                pageSize
        )
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 查询新人池列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Single<List<RoomNewbieInfo>> fetchPool(int page, int pageSize) {
        // Same parameters as fetchMessages except that page replaces the start offset; the
        // envelope is unwrapped to the list.
        return api.fetchPool(
                String.valueOf(AuthModel.get().getCurrentUid()),
                "0,2",
                AuthModel.get().getTicket(),
                page,
                pageSize
        )
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * respondUid is sent as the helloUid query value; with no handleBeanData step, the JSONObject
     * is not unwrapped from a ServiceResult envelope.
     */
    public Single<JSONObject> sayHello(int respondUid, String message) {
        return api.sayHello(
                String.valueOf(AuthModel.get().getCurrentUid()),
                "0,2",
                AuthModel.get().getTicket(), respondUid
                , message
        )
                .compose(RxHelper.handleSchedulers());
    }
}
