/*
 * Loads the follow list, the fans list and a message-page fans list over Retrofit, returning each
 * as an RxJava Single. Each public method calls the matching endpoint in the nested Api interface,
 * then unwraps the server result envelope. getAttentionList does this by hand with flatMap, while
 * getFansList and getMsgFansList use RxHelper transformers. Callers share one instance through
 * get(), which the holder class creates on first use.
 */
package com.pelmebex.core.user;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.AttentionListResult;
import com.pelmebex.core.bean.response.result.FansListResult;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p> 关注、粉丝
 * 相关
 */
public class AttentionModel extends BaseModel implements IAttentionModel {

    private static final String TAG = "AttentionModel";

    /**
     * The Retrofit proxy is built once per model instance when the model is constructed.
     */
    private final Api api = ApiFactory.create(Api.class);

    interface Api {

        /**
         * The query order here is pageSize before pageNo, unlike getFansList below. Callers must
         * pass arguments in this order.
         */
        @GET("/fans/following")
        Single<AttentionListResult> getAllFans(@Query("uid") String uid,
                                               @Query("pageSize") String pageSize,
                                               @Query("pageNo") String pageNo);

        @GET("/fans/fanslist")
        Single<FansListResult> getFansList(@Query("uid") String uid,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

        @GET("fans/fansPartList")
        Single<ServiceResult<List<AttentionInfo>>> getMsgFansList();
    }


    /**
     * The JVM initialises this holder class only when get() first reads INSTANCE, so the model is
     * created lazily and only once.
     */
    private static final class Helper {
        public static final AttentionModel INSTANCE = new AttentionModel();
    }

    public static AttentionModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize) {
        // The request runs on the io scheduler, and the flatMap below runs on the main thread. A
        // failed result becomes an error carrying the server message. For example, a result whose
        // isSuccess() is false with message "x" reaches onError as a Throwable with message "x".
        return api.getAllFans(String.valueOf(uid), String.valueOf(pageSize), String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    if (result.isSuccess())
                        return Single.just(result.getData());
                    else
                        return Single.error(new Throwable(result.getMessage()));
                });
    }

    @Override
    public Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize) {
        // The arguments go in pageNo, pageSize order to match this endpoint. Unwrapping is
        // composed before the scheduler calls.
        return api.getFansList(String.valueOf(uid), String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    @Override
    public Single<List<AttentionInfo>> getMsgFansList() {
        // No explicit subscribeOn or observeOn is set here. Threading comes from the
        // handleSchAndExce transformer, which is applied before the data is unwrapped.
        return api.getMsgFansList()
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData())
                ;
    }
}
