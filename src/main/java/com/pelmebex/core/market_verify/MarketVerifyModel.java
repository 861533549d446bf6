/*
 * Holds one market-checking flag for the whole process and fetches login tips and version config
 * through an Api that RxNet builds. loadVersionConfigFromServer sets the flag from the status the
 * server returns. setMarketChecking lets callers override the flag, and isMarketChecking reads its
 * latest value. A holder class creates the single instance the first time get() is called. The
 * constructor registers that instance on the default EventBus, so the instance can receive
 * LoginEvent.
 */
package com.pelmebex.core.market_verify;

import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.LoginTipsInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.market_verify.bean.VersionConfig;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class MarketVerifyModel extends BaseModel implements IMarketVerifyModel {

    private final String[] reviewMarkets = {"oppo"};

    private Api api = RxNet.create(Api.class);
    /**
     * Volatile so that a write made on the main thread inside the flatMap is visible to a caller
     * that reads the flag on another thread.
     */
    private volatile boolean isMarketChecking = false;

    /**
     * Private so the only instance is the one InstanceHolder builds; the registration here is what
     * routes LoginEvent posts to onLogin.
     */
    private MarketVerifyModel() {
        EventBus.getDefault().register(this);
    }

    public static IMarketVerifyModel get() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean isMarketChecking() {
        return isMarketChecking;
    }

    @Override
    public Single<LoginTipsInfo> loadLoginTip() {
        // handleSchAndExce supplies scheduling and error handling, and handleBeanData turns the
        // ServiceResult stream into the bare LoginTipsInfo that the return type requires.
        return api.loadLoginTip()
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<Boolean> loadVersionConfigFromServer(String deviceNum) {

        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the flag is written on the main thread. deviceNum goes out as the uid query parameter.
        return api.loadVersionConfig(deviceNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ServiceResult<VersionConfig>, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(ServiceResult<VersionConfig> data) throws Exception {

                        // Every branch writes the flag before it emits, so an empty or failed
                        // answer clears an earlier true. Example: a success with status 2
                        // (STATUS_MARKET_CHECKING) emits true. Status 1 or null data emits false.
                        // A non-success result sets false and errors with the server's message.
                        if (data.isSuccess()) {

                            if (data.getData() != null) {
                                if (data.getData().getStatus() == VersionConfig.STATUS_MARKET_CHECKING) {
                                    //正在审核
                                    isMarketChecking = true;
                                } else {
                                    isMarketChecking = false;
                                }
                            } else {
                                isMarketChecking = false;
                            }
                            return Single.just(isMarketChecking);
                        } else {
                            isMarketChecking = false;
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                });
    }

    @Override
    public void setMarketChecking(boolean marketChecking) {
        // Overwrites the value the last server load set, and the next loadVersionConfigFromServer
        // call overwrites this value in turn.
        isMarketChecking = marketChecking;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
    }


    private interface Api {


        /**
         * 获取登录界面文本提示
         */
        @GET("/version/get/tips")
        Single<ServiceResult<LoginTipsInfo>> loadLoginTip();

        /**
         * @param uid 用户Id
         * @return 返回版本状态码信息
         */
        @GET("/version/get")
        Single<ServiceResult<VersionConfig>> loadVersionConfig(@Query("uid") String uid);

    }

    /**
     * holder
     */
    private static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which happens on the first get() call; class
         * initialisation runs once, so only one instance is ever constructed.
         */
        private static final IMarketVerifyModel instance = new MarketVerifyModel();
    }
}
