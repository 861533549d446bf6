/*
 * Withdrawal and payout-account operations, exposed as RxJava Singles from one lazily created
 * instance. Each method calls one endpoint of the nested Retrofit Api. It turns the server's
 * result wrapper into a value or an error, and some methods post an EventBus event on success:
 * RefreshInfo after a bank card or Alipay binding, ExchangeInfoEvent after a withdrawal. Tax info
 * is in-memory state that other code sets and reads back. Requests go out only when a caller
 * subscribes, but arguments read from AuthModel are taken when the method is called.
 */
package com.pelmebex.core.withdraw;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.ExchangeInfoResult;
import com.pelmebex.core.bean.response.result.WithdrawListResult;
import com.pelmebex.core.bean.response.result.WithdrawUserInfoResult;
import com.pelmebex.core.initial.bean.TaxInfo;
import com.pelmebex.core.pay.bean.NotRealNameYetException;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.APIEncryptUtil;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.withdraw.bean.BindAliInfo;
import com.pelmebex.core.withdraw.bean.ExchangerInfo;
import com.pelmebex.core.withdraw.bean.RefreshInfo;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.core.withdraw.bean.WithdrwaListInfo;
import com.pelmebex.core.withdraw.event.ExchangeInfoEvent;
import com.pelmebex.xchat_android_library.net.client.ApiClient;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WithdrawModel extends BaseModel implements IWithdrawModel {

    /**
     * 您尚未实名认证, 无法提现
     */
    public static final int NOT_REAL_NAME_BEFORE_WITHDRAW = 10111;

    /**
     * Null until setTaxInfo is called. It lives only as long as the instance.
     */
    private TaxInfo taxInfo;
    /**
     * Built once with the instance. Because the instance is a singleton, one Api proxy serves the
     * whole process.
     */
    private final Api api = ApiClient.create(Api.class);

    /**
     * Holder idiom: the JVM initializes Helper on the first get(), so concurrent first calls still
     * receive the same single instance.
     */
    private static final class Helper {
        public static final WithdrawModel INSTANCE = new WithdrawModel();
    }

    public static WithdrawModel get() {
        return Helper.INSTANCE;
    }


    /**
     * On success, posts RefreshInfo and starts a user-info refresh that is subscribed without
     * handlers and not awaited, so this Single completes before that refresh ends.
     */
    @Override
    public Single<String> bindBankCard(String bankCard, String bankName, String smsCode) {
        return api.apiBindBankCard(bankCard, bankName, smsCode)
                .compose(RxHelper.handleIgnoreData())
                .doOnSuccess(data -> {
                    EventBus.getDefault().post(new RefreshInfo());
                    UserModel.get().updateCurrentUserInfo().subscribe();
                });
    }

    @Override
    public Single<String> getBindBankCardTips() {
        return api.apiBindBankCardTips()
                .compose(RxHelper.handleCommon(() -> ""));
    }


    @Override
    public Single<String> getSmsCode(long uid, String ticket) {
        // The same map feeds both encryption and signing, so params and sign describe identical
        // values.
        Map<String, String> param = new HashMap<>();
        param.put("ticket", ticket);
        param.put("uid", String.valueOf(uid));

        String encryptParams = null;
        String sign = null;
        // If encryption or signing throws, both values stay null and the request is still sent.
        // Retrofit leaves null query values out of the URL.
        try {
            encryptParams = APIEncryptUtil.encryptParams(param);
            sign = APIEncryptUtil.paramsToSign(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api.getSms(encryptParams, sign)
                .flatMap(result -> {
                    // On success, the server's message text is emitted rather than any data. On
                    // failure, that message becomes the error text.
                    String message = result == null ? "" : result.getMessage();
                    if (result != null && result.isSuccess()) {
                        return Single.just(message);
                    } else {
                        return Single.error(new Throwable(message));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> binderAlipay(String account, String accountName, String code) {
        // The account and account name are encrypted before sending. Uid and ticket are read from
        // AuthModel here, when the method is called, not when it is subscribed.
        return api.bindAlipay(AuthModel.get().getCurrentUid()+"",CryptoUtils.encrypt(account),CryptoUtils.encrypt(accountName),code, AuthModel.get().getTicket())
                .flatMap(result -> {
                    if (null != result && result.isSuccess()) {
                        // Emits a fixed success string. The BindAliInfo data in the result is
                        // never read.
                        return Single.just("绑定成功");
                    }
                    // Also reached when result is null, so getValidMessage receives null in that
                    // case.
                    return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                })
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new RefreshInfo());
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public TaxInfo getTaxInfo() {
        return taxInfo;
    }

    @Override
    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }

    /**
     * 获取提现列表
     */
    @Override
    public Single<List<WithdrwaListInfo>> getWithdrawList() {
        return api
                .getWithdrawList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<WithdrawInfo> getWithdrawUserInfo(long uid) {
        // Network work runs on the io scheduler, and the subscriber is called on the Android main
        // thread.
        return api.getWithdrawInfo(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExchangerInfo> requestExchange(long uid, int pid, String pwd, int accountType) {
        // Uid comes from the caller but the ticket from AuthModel. pid is sent as its decimal
        // string, e.g. 7 becomes "7".
        return api
                .requestExchange(String.valueOf(uid), String.valueOf(pid), pwd, accountType, AuthModel.get().getTicket())
                .flatMap(dataResult -> {
                    // A null response becomes an error with no message.
                    if (dataResult == null) {
                        return Single.error(new Throwable());
                    } else {
                        // Success is checked before the code, so only failed responses can map to
                        // 10111, which becomes a NotRealNameYetException carrying both message and
                        // code that callers can tell apart by type. Any other code becomes a plain
                        // Throwable with the server message.
                        if (dataResult.isSuccess()) {
                            // RxJava 2's Single.just rejects null, so a success with no data ends
                            // as a NullPointerException error.
                            return Single.just(dataResult.getData());
                        } else if (dataResult.getCode() == NOT_REAL_NAME_BEFORE_WITHDRAW){
                            /*
                             * 如果没有通过实名认证
                             */
                            return Single.error(new NotRealNameYetException(dataResult.getMessage(), dataResult.getCode()));
                        } else {
                            return Single.error(new Throwable(dataResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<ExchangerInfo>() {
                    @Override
                    public void accept(ExchangerInfo exchangerInfo) throws Exception {
                        // This runs after observeOn, so the event is posted on the main thread,
                        // just before the subscriber's onSuccess.
                        EventBus.getDefault().post(new ExchangeInfoEvent(exchangerInfo));
                    }
                });
    }

    /**
     * Retrofit endpoints. Every argument is sent as a query parameter, including on the POST
     * calls, except the payment password, which goes in the withdrawal's form body.
     */
    interface Api {

        @GET("/withDraw/findList")
        Single<WithdrawListResult> getWithdrawList();

        @GET("/withDraw/exchange")
        Single<WithdrawUserInfoResult> getWithdrawInfo(@Query("uid") String uid);

        @FormUrlEncoded
        @POST("/withDraw/v2/withDrawCash")
        Single<ExchangeInfoResult> requestExchange(@Query("uid") String uid,
                                                   @Query("pid") String pid,
                                                   @Field("paymentPwd") String pwd,
                                                   @Query("accountType") int accountType,
                                                   @Query("ticket") String ticket);

        /**
         * Untyped result: getSmsCode reads only its success flag and message.
         */
        @POST("/withDraw/getSms")
        Single<ServiceResult> getSms(@Query("params") String encryptParams,
                                 @Query("sign") String sign);

        /**
         * zxcAccount and zxcAccountName arrive already encrypted by binderAlipay.
         */
        @POST("/withDraw/bound")
        Single<ServiceResult<BindAliInfo>> bindAlipay(@Query("uid") String uid,
                                                      @Query("zxcAccount") String zxcAccount,
                                                      @Query("zxcAccountName") String zxcAccountName,
                                                      @Query("code") String code,
                                                      @Query("ticket") String ticket);


        /**
         * The card number and name are sent as given, with no ticket or uid parameter.
         */
        @POST("/withDraw/bankCard/bind")
        Single<ServiceResult<JsonElement>> apiBindBankCard(@Query("bankCardNum") String bankCardNum,
                                                           @Query("bankCardName") String bankCardName,
                                                           @Query("smsCode") String smsCode);



        /**
         * The tips text arrives wrapped in the ServiceResult data field.
         */
        @GET("/withDraw/bankCard/tips")
        Single<ServiceResult<String>> apiBindBankCardTips();
    }
}
