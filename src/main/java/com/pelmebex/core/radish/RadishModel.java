/*
 * Keeps the current user's radish wallet cached in memory and fetches radish bill records. The
 * wallet is refreshed from /wallet/get when login user info loads, on first read, or on demand.
 * Each successful refresh replaces the cache and posts RadishWalletInfoUpdateEvent, and so does a
 * local deduction through minusRadish. Because a refresh swaps the reference, listeners should
 * re-read getRadishWalletInfo after that event rather than hold an earlier object.
 */
package com.pelmebex.core.radish;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.radish.event.RadishWalletInfoUpdateEvent;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 萝卜钱包
 *
 */

public class RadishModel extends BaseModel implements IRadishModel {

    private final Api api;
    /**
     * Null until the first read or first successful refresh. A refresh replaces this object, while
     * minusRadish changes it in place.
     */
    private RadishWalletInfo radishWalletInfo;

    private static final class Helper {
        public static final RadishModel INSTANCE = new RadishModel();
    }

    /**
     * Registers with EventBus so onLoadLoginUserInfoEvent fires, which happens only once get() has
     * built the instance.
     */
    private RadishModel() {
        api = ApiFactory.create(Api.class);
        EventBus.getDefault().register(this);
    }

    public static RadishModel get() {
        return RadishModel.Helper.INSTANCE;
    }

    @Override
    public Single<RadishRecordResult> getRadishRecord(int page, int pageSize, long date, byte flag) {
        // The server data arrives as a raw JsonElement. The whole ServiceResult is re-serialised
        // with Gson and parsed back as RadishRecordResult, so its data becomes a typed
        // RadishRecordListInfo.
        return api.getRadishRecord(AuthModel.get().getCurrentUid(), page, pageSize, date, flag).flatMap(new Function<ServiceResult<JsonElement>, SingleSource<RadishRecordResult>>() {
            @Override
            public SingleSource<RadishRecordResult> apply(ServiceResult<JsonElement> serviceResult) throws Exception {

                String json = new Gson().toJson(serviceResult);

                RadishRecordResult result = new Gson().fromJson(json, RadishRecordResult.class);

                return Single.just(result);
            }
        }).compose(RxHelper.<RadishRecordResult>handleSchAndExce());
    }


    @Override
    public RadishWalletInfo getRadishWalletInfo() {
        // On first read, a zero-amount placeholder is cached and returned at once while a refresh
        // starts. Once that refresh succeeds, the field points to the fetched object instead of
        // this placeholder.
        if (radishWalletInfo == null) {
            radishWalletInfo = new RadishWalletInfo();
            updateRadishWallet().subscribe();
        }
        return radishWalletInfo;
    }

    @Override
    public void minusRadish(int minus) {
        // Before the wallet is loaded there is nothing to deduct from, so the call does nothing.
        if (radishWalletInfo == null)
            return;
        long oldAmount = radishWalletInfo.getAmount();
        // For example, with 5 held and a deduction of 8, 5 - 8 = -3, which is clamped to 0 below.
        long newAmount = oldAmount - minus;
        //如果小于0,就设置金额为0.
        if (newAmount < 0) {
            newAmount = 0;
        }
        radishWalletInfo.setAmount(newAmount);
        EventBus.getDefault().post(new RadishWalletInfoUpdateEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLoginUserInfoEvent(LoadLoginUserInfoEvent event) {
        updateRadishWallet().subscribe();
    }

    @Override
    public Single<RadishWalletInfo> updateRadishWallet() {
        // Queries with currencyType "1". handleCommon turns the ServiceResult into the
        // RadishWalletInfo, and the cache update and event happen only on success.
        return api.getWallet(AuthModel.get().getCurrentUid(), "1")
                .compose(RxHelper.<RadishWalletInfo>handleCommon())
                .doOnSuccess(new Consumer<RadishWalletInfo>() {
                    @Override
                    public void accept(RadishWalletInfo walletInfo) throws Exception {
                        radishWalletInfo = walletInfo;
                        EventBus.getDefault().post(new RadishWalletInfoUpdateEvent());
                    }
                });
    }

    interface Api {
        /**
         * The flag argument is sent as the type query parameter, and date is passed through
         * unchanged.
         */
        @GET("radish/bill/record/get")
        Single<ServiceResult<JsonElement>> getRadishRecord(@Query("uid") long uid,
                                                      @Query("page") int pageIndex,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("date") long date,
                                                      @Query("type") byte flag);

        @GET("/wallet/get")
        Single<ServiceResult<RadishWalletInfo>> getWallet(@Query("uid") long uid,
                                                     @Query("currencyType") String flag);
    }
}
