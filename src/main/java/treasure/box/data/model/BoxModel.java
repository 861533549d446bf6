/*
 * Exposes three treasure box calls as Singles over a Retrofit interface created by RxNet. Each
 * method fills in the current user's uid and ticket from AuthModel. It then passes the response
 * through RxHelper's handleBeanData and handleSchedulers transformers, so callers receive the
 * payload type rather than ServiceResult. One shared instance comes from get().
 */
package treasure.box.data.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.treasure_box.bean.KeyInfo;
import com.pelmebex.treasure_box.bean.OpenBoxResult;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Treasure box (and radish pull) data: the user's keys, opening the box with keys, and the box
 * rankings.
 */
public class BoxModel extends BaseModel {

    /**
     * Built once per BoxModel; because get() always returns the same instance, all calls share
     * this Retrofit proxy.
     */
    private final Api api = RxNet.create(Api.class);

    interface Api {
        @GET("/box/keyInfo")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid,
                                                  @Query("type") int type,
                                                  @Query("ticket") String ticket);

        @POST("/box/openBox")
        Single<ServiceResult<OpenBoxResult>> openBox(@Query("uid") long uid,
                                                     @Query("type") int type,
                                                     @Query("keyNum") int keyNum,
                                                     @Query("sendMessage") boolean sendMessage,
                                                     @Query("ticket") String ticket);

        @GET("/box/rankings")
        Single<ServiceResult<BoxRankingInfo>> getBoxRanking(@Query("uid") long uid,
                                                            @Query("datetype") int dateType,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("ticket") String ticket);
    }

    /**
     * Holder class: the JVM initialises INSTANCE only when get() first touches Helper, and class
     * initialisation guarantees that happens once across threads.
     */
    private static final class Helper {
        public static final BoxModel INSTANCE = new BoxModel();
    }

    public static BoxModel get() {
        return Helper.INSTANCE;
    }

    public Single<KeyInfo> getKeyInfo(int boxType) {
        // uid and ticket are read when getKeyInfo is called, not when the Single is subscribed. A
        // Single kept across a login change therefore sends the earlier user's values.
        return api.getKeyInfo(AuthModel.get().getCurrentUid(), boxType, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * keyNum and sendMessage go to the server exactly as given; no range check is made here.
     */
    public Single<OpenBoxResult> openBox(int boxType, int keyNum, boolean sendMessage) {
        return api.openBox(AuthModel.get().getCurrentUid(), boxType, keyNum, sendMessage, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * dateType is sent under the query name "datetype", and page and pageSize are passed
     * unchanged.
     */
    public Single<BoxRankingInfo> getBoxRanking(int dateType, int page, int pageSize) {
        return api.getBoxRanking(AuthModel.get().getCurrentUid(), dateType, page, pageSize, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }
}
