/*
 * Loads treasure box ranking pages from the server's "/box/rankings" endpoint. getBoxRanking adds
 * the current user's uid and ticket from AuthModel and a fixed types value. RxHelper then unwraps
 * the ServiceResult and sets the threading. The single shared instance comes from getInstance.
 */
package com.pelmebex.moshen.treasurebox.data;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.client.ApiClient;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 宝箱排行榜数据源
 *
 */
public class BoxRankingModel {

    private final BoxRankingModel.RankingApi rankingApi = ApiClient.create(RankingApi.class);

    private interface RankingApi {
        @GET("/box/rankings")
        Single<ServiceResult<BoxRankingInfo>> fetchRankings(@Query("uid") String uid,
                                                       @Query("types") String types,
                                                       @Query("ticket") String ticket,
                                                       @Query("datetype") int dateType,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation keeps it to one.
     */
    private static final class SingletonHolder {
        public static final BoxRankingModel INSTANCE = new BoxRankingModel();
    }

    public static BoxRankingModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The uid and ticket are read on each call, so a new login is picked up by the next request.
     */
    public Single<BoxRankingInfo> getBoxRanking(int dateType, int page, int pageSize) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        return rankingApi.fetchRankings(uid, "0,2", AuthModel.get().getTicket(), dateType, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }
}
