/*
 * Client for room backgrounds that lists, buys, uses, cancels and gifts them through a Retrofit
 * Api created by RxNet. Calls that act for the user read the current uid and ticket from AuthModel
 * when the method is invoked, not when the Single is subscribed. The list, use and cancel calls
 * hand back the raw ServiceResult after RxHelper.handleSchedulers and leave success checks to the
 * caller. buyBg and sendBg instead turn the result into either a success text or a typed error.
 * One lazily created instance is shared through get().
 */
package com.pelmebex.core.decoration.backgroud;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.backgroud.bean.BgInfo;
import com.pelmebex.core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BackgroundModel extends BaseModel implements IBackgroundModel {

    private static final String TAG = "BackgroundModel";
    /**
     * Volatile so that the double-checked locking in get() never hands out a reference to a
     * half-built instance. The second null check inside the lock stops two threads from each
     * creating one.
     */
    private static volatile IBackgroundModel model;
    private Api api = RxNet.create(Api.class);

    private BackgroundModel() {
    }

    public static IBackgroundModel get() {
        if (null == model) {
            synchronized (BackgroundModel.class) {
                if (null == model) {
                    model = new BackgroundModel();
                }
            }
        }
        return model;
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgList(String page, String pageNum, String typeId) {
        return api.getBgList(page, pageNum, typeId).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String typeId) {
        return api.getBgListCanUse(typeId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgListByUser(String typeId) {
        return api.getBgListByUser(typeId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyBg(String id) {
        // uid and ticket are captured now, so a Single subscribed after the user signs out still
        // sends these values.
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Maps the response into a value or an error. Success emits a fixed confirmation text,
        // code 31005 becomes BalanceNotEnoughExeption, code 6202 becomes
        // HeadwearPulledOffShelvesException, and any other code becomes a plain Throwable carrying
        // the server message. For example, a result with code 31005 reaches onError as
        // BalanceNotEnoughExeption, so subscribers can tell the cases apart by exception type.
        return api.buyBg(String.valueOf(uid), id, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("购买成功.");
                        } else if (31005 == result.getCode()) {
                            return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                        } else if (6202 == result.getCode()) {
                            return Single.error(new HeadwearPulledOffShelvesException(result.getMessage()));
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> userBg(String bgId, String roomUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Returns the unmapped ServiceResult, so a server refusal arrives as a normal emission
        // that the caller must inspect.
        return api.userBg(roomUid, String.valueOf(uid), bgId, ticket)
                .compose(RxHelper.handleSchedulers());

    }

    @Override
    public Single<ServiceResult<String>> cancelBg(String id, String typeId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.cancelBg(id, String.valueOf(uid), typeId, ticket)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendBg(String id, String userId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Uses the same result mapping as buyBg, with a gift confirmation text on success. userId
        // is sent as targetUid.
        return api.sendBg(String.valueOf(uid), id, userId, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("赠送成功.");
                        } else if (31005 == result.getCode()) {
                            return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                        } else if (6202 == result.getCode()) {
                            return Single.error(new HeadwearPulledOffShelvesException(result.getMessage()));
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Every endpoint takes its values, including the login ticket, as query parameters, so the
     * POST calls carry no request body.
     */
    public interface Api {

        @GET("background/list")
        Single<ServiceResult<List<BgInfo>>> getBgList(@Query("uid") String page, @Query("page") String pageNum, @Query("pageSize") String typeId);

        @GET("background/listByAvailable")
        Single<ServiceResult<List<BgInfo>>> getBgListCanUse(@Query("uid") String uid );

        @GET("background/listByUser")
        Single<ServiceResult<List<BgInfo>>> getBgListByUser(@Query("uid") String uid );

        @POST("background/buy")
        Single<ServiceResult<String>> buyBg(@Query("uid") String uid, @Query("backgroundId") String id, @Query("ticket") String ticket);

        @POST("background/doUse")
        Single<ServiceResult<String>> userBg(@Query("roomUid") String id, @Query("uid") String uid, @Query("backgroundId") String typeId, @Query("ticket") String ticket);

        @POST("background/cancel")
        Single<ServiceResult<String>> cancelBg(@Query("roomUid") String id, @Query("uid") String uid, @Query("backgroundId") String typeId, @Query("ticket") String ticket);

        @POST("background/donate")
        Single<ServiceResult<String>> sendBg(@Query("uid") String uid, @Query("backgroundId") String id, @Query("targetUid") String userId, @Query("ticket") String ticket);
    }
}
