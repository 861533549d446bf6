/*
 * Singleton payment model that wraps the payment REST endpoints and keeps the current wallet in
 * memory. Wallet queries, gold exchange, CD-key charge and server charge notifications replace the
 * cached WalletInfo. decreaseLocalGold and minusGold instead edit the cached object in place.
 * Changes are announced as GetWalletInfoEvent or UpdateWalletInfoEvent on EventBus, and on some
 * paths as RoomEvent.WALLET_UPDATE on the chat room observable. The constructor registers the
 * instance on the default EventBus, so login updates, first-recharge events and charge
 * notifications are handled on the main thread. Phone numbers are encrypted with CryptoUtils
 * before they are sent.
 */
package com.pelmebex.core.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.ChargeListResult;
import com.pelmebex.core.bean.response.result.WalletInfoResult;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.bean.FirstChargeGoods;
import com.pelmebex.core.pay.bean.NewUserChargeInfo;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.pay.bean.WxPayType;
import com.pelmebex.core.pay.event.ChargeCustomNotificationEvent;
import com.pelmebex.core.pay.event.FirstRechargeEvent;
import com.pelmebex.core.pay.event.GetWalletInfoEvent;
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.ServiceCreator;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p> 支付相关 </p>
 */
public class PayModel extends BaseModel implements IPayModel {
    public static final String TAG = "PayModel";
    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;//充值前先实名
    /**
     * Sent as the Cache-Control header by getWalletInfo(uid, strategy). Every uid-based wallet
     * refresh in this class passes this value; MAX_STALE is declared but never passed here.
     */
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";
    protected  Api                 api;
    /**
     * Shared wallet cache, null until the first load. It is replaced by new objects in several
     * callbacks and mutated in place by decreaseLocalGold and minusGold. A holder of an older
     * reference therefore sees those in-place edits but not later replacements.
     */
    protected  WalletInfo          walletInfo;
    private    boolean             firstChargeSuccess = false; // 首充是否成功

    /**
     * Holder idiom: JVM class initialization creates INSTANCE exactly once, on the first call to
     * get().
     */
    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }

    public static PayModel get() {
        return Helper.INSTANCE;
    }

    protected PayModel() {
        api = ServiceCreator.create(Api.class);
        // Registration is what makes the @Subscribe methods below receive events. Each PayModel
        // constructed, including a subclass instance, registers itself.
        EventBus.getDefault().register(this);
    }

    public interface Api {

        @POST("/change/gold")
        Single<WalletInfoResult> changeGold(@Query("uid") String uid,
                                       @Query("diamondNum") String diamondNum,
                                       @Query("keyNum") String keyNum,
                                       @Query("paymentPwd") String paymentPwd,
                                       @Query("ticket") String ticket);

        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet();

        /**
         * Overload that adds uid and ticket as query values and passes the cache strategy in the
         * Cache-Control request header.
         */
        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet(@Query("uid") long uid,
                                                 @Query("ticket") String ticket,
                                                 @Header("Cache-Control") String cacheControl);

        @GET("/charge/wxpay/type")
        Single<ServiceResult<WxPayType>> getWxpayType();

        @POST("/redeemcode/use")
        Single<WalletInfoResult> requestCDKeyCharge(@Query("uid") String uid,
                                               @Query("code") String code,
                                               @Query("ticket") String ticket);

        @POST("/charge/apply")
        Single<ServiceResult<JsonObject>> requestCharge(@Query("uid") String uid,
                                                   @Query("chargeProdId") String chargeProdId,
                                                   @Query("payChannel") String payChannel,
                                                   @Query("clientIp") String clientIp,
                                                   @Query("ticket") String ticket);

        /**
         * Relative path: under Retrofit it resolves beneath the base URL's path, unlike the
         * slash-prefixed paths that resolve from the host root.
         */
        @POST("sms/getCode")
        Single<ServiceResult<String>> getCode(@Query("mobile") String mobile,
                                         @Query("checkExists") boolean checkExists,
                                         @Query("uid") long uid,
                                         @Query("ticket") String ticket,
                                         @Query("type") String type);

        @GET("sms/verify")
        Single<ServiceResult<String>> verifyCode(@Query("mobile") String mobile,
                                            @Query("code") String code);

        /**
         * 获取充值钱包列表
         */
        @GET("/chargeprod/listV2")
        Single<ServiceResult<ChargeListResult>> getChargeList(@Query("channelType") String channelType,
                                                         @Query("pub_uid") long pub_uid);

        /**
         * 获取首充商品列表
         */
        @GET("/first/charge/list")
        Single<ServiceResult<List<FirstChargeGoods>>> getFirstChargeList();

        @POST("withDraw/phone")
        Single<ServiceResult<String>> bindPhone(@Query("uid") String uid,
                                           @Query("phone") String phone,
                                           @Query("code") String code,
                                           @Query("ticket") String ticket);

        @POST("/withDraw/verification/code")
        Single<ServiceResult<String>> getSmsBindAli(@Query("uid") String uid);

        /**
         * 获取充值场景限制信息
         */
        @GET("/first/charge/limit/list")
        Single<ServiceResult<NewUserChargeInfo>> getNewUserChargeInfo();

        /**
         * 是否首充
         */
        @GET("/chargeRecord/isFirstCharge")
        Single<ServiceResult<Boolean>> apiIsFirstCharge();

        /**
         * Form-encoded, so toUid, goldNum and password travel in the request body rather than the
         * query string.
         */
        @FormUrlEncoded
        @POST("/user/gold/give")
        Single<ServiceResult<String>> giveGold(@Field("toUid") long toUid,
                                          @Field("goldNum") String gold,
                                          @Field("password") String pay);

    }

    /**
     * Only overwrites the cache; it exists as the hook used by decreaseLocalGold and
     * getMyRemoteWalletInfo.
     */
    private void compatOtherWalletInfo(WalletInfo info) {
        setCurrentWalletInfo(info);
    }

    @Override
    public Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket) {
        // Only the phone is encrypted; code and ticket go as given. The raw ServiceResult is
        // returned, so the caller must check whether it succeeded.
        return api.bindPhone(uid, CryptoUtils.encrypt(phone), code, ticket)
                .compose(RxHelper.handleSchedulers());
    }

    /**减少本地美币并通知房间刷新钱包*/
    public void decreaseLocalGold(float num) {
        // This method edits diamondNum, not goldNum. It subtracts only when the balance is above 0
        // and sets no lower bound: 5 diamonds minus 8 gives -3, while 0 diamonds stays 0.
        if (walletInfo != null) {
            double currentDiamonds = walletInfo.getDiamondNum();
            if (walletInfo.getDiamondNum() > 0) {
                walletInfo.setDiamondNum(currentDiamonds - num);
            }
            compatOtherWalletInfo(walletInfo);
            // The room event is pushed even when nothing was subtracted, as long as a wallet is
            // cached.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(RoomEvent.WALLET_UPDATE).setWalletInfo(walletInfo));
        }
    }

    @Override
    public Single<WalletInfo> exchangeGold(int diamondNum, int keyNum, String paymentPwd) {
        // The counts are sent as decimal strings. handleBeanData unwraps WalletInfoResult into the
        // new wallet, which then replaces the cache before UpdateWalletInfoEvent is posted.
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(diamondNum),
                String.valueOf(keyNum),
                paymentPwd, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        PayModel.this.walletInfo = walletInfo;
                        EventBus.getDefault().post(new UpdateWalletInfoEvent());
                    }
                });
    }

    @Override
    public Single<ChargeListResult> getChargeList(int spendType, long pub_uid) {
        // The int spend type is sent as its decimal string in channelType.
        return api.getChargeList(String.valueOf(spendType), pub_uid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> getCode(String phone, boolean phoneExist, long uid, String ticket, String phoneType) {
        // As in bindPhone, the phone is encrypted and the ServiceResult is passed back without
        // being unwrapped.
        return api.getCode(CryptoUtils.encrypt(phone), phoneExist, uid, ticket, phoneType)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public Single<List<FirstChargeGoods>> getFirstChargeList() {
        return api.getFirstChargeList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Serves the cached wallet without a network call when one exists, even if it is stale. With
     * an empty cache it falls back to a no-cache remote fetch.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        if (walletInfo != null) {
            return Single.just(walletInfo);
        } else {
            return getMyRemoteWalletInfo();
        }
    }

    public Single<WalletInfo> getMyRemoteWalletInfo() {
        // The chained getWalletInfo has already stored the result and posted GetWalletInfoEvent by
        // the time this doOnSuccess runs. Both assignments here therefore write that same object
        // again.
        return getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE)
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        compatOtherWalletInfo(walletInfo);
                        PayModel.this.walletInfo = walletInfo;
                    }
                });
    }

    @Override
    public Single<NewUserChargeInfo> getNewUserChargeInfo() {
        return api.getNewUserChargeInfo()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> getSmsBindAli() {
        // Success is mapped to the fixed string "成功", and failure to an error carrying the
        // server's message. flatMap runs before handleSchedulers is applied.
        return api.getSmsBindAli(String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> info) throws Exception {
                        if (info.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(info.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<WalletInfo> getWalletInfo() {
        // This overload sends no uid, ticket or Cache-Control header, but it updates the cache and
        // posts the same event as the uid-based overload.
        return api.getMyWallet()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo info) throws Exception {
                        walletInfo = info;
                        EventBus.getDefault().post(new GetWalletInfoEvent());
                    }
                });
    }

    @Override
    public Single<WalletInfo> getWalletInfo(long uid) {
        // Always forces a fresh query by passing the no-cache strategy.
        return getWalletInfo(uid, CACHE_STRATEGY_NO_CACHE);
    }

    @Override // 钱包查询
    public Single<WalletInfo> getWalletInfo(long uid, String cache_strategy) {
        // Whatever uid is requested, a successful result replaces the cache and posts
        // GetWalletInfoEvent.
        return api.getMyWallet(uid, AuthModel.get().getTicket(), cache_strategy)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo info) throws Exception {
                        walletInfo = info;
                        EventBus.getDefault().post(new GetWalletInfoEvent());
                    }
                });
    }

    @Override
    public Single<WxPayType> getWxpayType() {
        return api.getWxpayType()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 用户赠送金币
     */
    @Override
    public Single<String> giveGold(long toUid, String gold, String pay) {
        // Unlike exchangeGold, this leaves the cached wallet untouched and posts no event.
        return api.giveGold(toUid, gold, pay)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<Boolean> isFirstCharge() {
        // Only handleCommon is applied; no separate handleSchedulers step is composed here.
        return api.apiIsFirstCharge()
                .compose(RxHelper.handleCommon());

    }

    @Override
    public boolean isFirstChargeSuccess() {
        return firstChargeSuccess;
    }

    /**
     * 本地余额减少
     */
    @Override
    public void minusGold(float ticketNum) {
        // Subtracts only when goldNum is positive and covers the amount. For example, 10 gold
        // minus 3 gives 7 and posts UpdateWalletInfoEvent, while 2 gold minus 3 leaves 2 and posts
        // nothing. No room event is pushed.
        if (walletInfo != null) {
            double currentTicketNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0 && walletInfo.getGoldNum() >= ticketNum) {
                walletInfo.setGoldNum(currentTicketNum - ticketNum);
                EventBus.getDefault().post(new UpdateWalletInfoEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRechargeEvent(FirstRechargeEvent firstRechargeEvent) {
        // Sets the flag and nothing here clears it again; only setFirstChargeSuccess can change it
        // back.
        setFirstChargeSuccess(true);
    }

    // 用户切换的时候刷新钱包数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginUserInfoUpdateEvent event) {
        // Reloads the wallet for whichever uid AuthModel reports after the update; the
        // subscription's result is ignored.
        getWalletInfo(AuthModel.get().getCurrentUid(), PayModel.CACHE_STRATEGY_NO_CACHE).subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCustomNotification(ChargeCustomNotificationEvent event) {
        JSONObject info = event.getAttachment();
        // fastjson's getIntValue gives 0 for a missing key, so both categories must be present and
        // positive. Only first category 5 is handled, and for that case second only needs to be
        // above 0.
        int firstCategory = info.getIntValue("first");
        int secondCategory = info.getIntValue("second");
        if (firstCategory > 0 && secondCategory > 0) {
            if (firstCategory == 5) {
                JSONObject receiptInfo = (JSONObject) info.get("data");
                // A notification without data changes nothing and posts no event.
                if (null == receiptInfo) {
                    return;
                }
                // Builds a fresh wallet from the payload rather than patching the cached one. The
                // diamonds key maps to diamondNum and golds maps to goldNum.
                WalletInfo walletInfo = new WalletInfo();
                walletInfo.setUid(receiptInfo.getLong("uid"));
                walletInfo.setDepositNum(receiptInfo.getIntValue("depositNum"));
                walletInfo.setDiamondNum(receiptInfo.getLong("diamonds"));
                walletInfo.setGoldNum(receiptInfo.getIntValue("golds"));
                walletInfo.setCrystals(receiptInfo.getDoubleValue("crystals"));
                walletInfo.nobleGoldNum = receiptInfo.getDoubleValue("nobleGoldNum");
                walletInfo.chargeGoldNum = receiptInfo.getDoubleValue("chargeGoldNum");
                this.walletInfo = walletInfo;
                setWalletInfo(walletInfo);
                //通知房间刷新钱包
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                        new RoomEvent().setEvent(RoomEvent.WALLET_UPDATE).setWalletInfo(walletInfo));
                // Both the room observable and EventBus are told, so room screens and other
                // listeners refresh from the new cache.
                EventBus.getDefault().post(new UpdateWalletInfoEvent());
            }
        }
    }

    @Override
    public Single<Integer> requestCDKeyCharge(String code) {
        // After the cache is replaced, the caller receives walletInfo.getAmount() instead of the
        // whole wallet. The flatMap comes after handleSchedulers.
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()), code, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<WalletInfo, SingleSource<? extends Integer>>() {
                    @Override
                    public SingleSource<? extends Integer> apply(WalletInfo walletInfo) throws Exception {
                        PayModel.this.walletInfo = walletInfo;
                        return Single.just(walletInfo.getAmount());
                    }
                });
    }

    @Override
    public Single<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel) {
        // The second and third arguments become chargeProdId and payChannel. String.valueOf turns
        // a null channel into the text "null", and the client IP is read from the given context.
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                chargeProdId, String.valueOf(payChannel), NetworkUtils.getClientIp(context), AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void requestChargeOrOrderInfo() {
        // Does nothing; callers get no request and no result.
        return;
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    @Override
    public void setFirstChargeSuccess(boolean firstChargeSuccess) {
        this.firstChargeSuccess = firstChargeSuccess;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    @Override
    public Single<String> verifyCode(String phone, String code) {
        // Same success and error mapping as getSmsBindAli, with the phone encrypted before it is
        // sent.
        return api.verifyCode(CryptoUtils.encrypt(phone), code)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> info) throws Exception {
                        if (info.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(info.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    public void onRecieveGiftKnapMsg() {

    }
}
