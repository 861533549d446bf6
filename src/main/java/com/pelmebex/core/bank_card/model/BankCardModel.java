/*
 * Wraps five bank-card HTTP endpoints behind the IBankCardModel methods, and each one returns an
 * RxJava Single. Every public method reads the current uid from AuthModel and converts it to a
 * String. It passes that uid, with the caller's arguments, to the matching Api method and composes
 * the reply with an RxHelper transformer. The Api object is built once in the private constructor,
 * and getInstance hands out the single instance, so all callers share it. bindBankCard needs an
 * smsCode, and getBindBankCardSmsCode is the only method here that requests one.
 */
package com.pelmebex.core.bank_card.model;

import com.pelmebex.core.bank_card.bean.BankCardListResp;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BankCardModel extends BaseModel implements IBankCardModel {

    /**
     * Returns the instance held by SingletonHolder, which is created when that holder class is
     * first loaded, on the first call here.
     */
    public static BankCardModel getInstance() {
        return BankCardModel.SingletonHolder.INSTANCE;
    }

    private Api api;
    private BankCardModel() {
        // The constructor is private, so the holder's INSTANCE is the only place this Api proxy is
        // built.
        api = RxNet.create(Api.class);
    }

    @Override
    public io.reactivex.Single<String> bindBankCard(String bankCardNo, String bankMobile, String smsCode) {
        // The uid is read at call time, so the request is made for whichever user is current then.
        // payChannel is fixed to "fastpay", and the ServiceResult<String> reply goes through
        // RxHelper.handleStringData to give a Single<String>.
        return api.bindBankCard(String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid()), bankCardNo, bankMobile, "fastpay", smsCode)
                .compose(com.pelmebex.core.utils.net.RxHelper.handleStringData());
    }

    @Override
    public io.reactivex.Single<BankCardListResp> getBankCardList() {
        // Sends uid and payChannel as query parameters. Unlike the string-returning calls,
        // handleCommon receives a BankCardListResp constructor reference for the list result.
        return api.getBankCardList(String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid()), "fastpay")
                .compose(com.pelmebex.core.utils.net.RxHelper.handleCommon(BankCardListResp::new));
    }

    @Override
    public io.reactivex.Single<String> getBindBankCardSmsCode(String bankCardNo, String bankMobile) {
        return api.getBindBankCardSmsCode(String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid()), bankCardNo, bankMobile, "fastpay")
                .compose(com.pelmebex.core.utils.net.RxHelper.handleStringData());
    }

    @Override
    public io.reactivex.Single<String> setDefaultBankCard(String recordId) {
        return api.setDefaultBankCard(String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid()), recordId, "fastpay")
                .compose(com.pelmebex.core.utils.net.RxHelper.handleStringData());
    }

    @Override
    public io.reactivex.Single<String> unbindBankCard(String recordId, String paymentPwd) {
        // Unlike the other four calls, release sends no payChannel. The payment password goes as a
        // form field next to uid and recordId.
        return api.unbindBankCard(String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid()), recordId, paymentPwd)
                .compose(com.pelmebex.core.utils.net.RxHelper.handleStringData());
    }

    /**
     * Retrofit endpoint declarations: the two reads are GETs with query parameters, the three
     * writes are form-encoded POSTs, and every reply is wrapped in ServiceResult.
     */
    interface Api {

        @GET("payment/bankCardSign/list")
        io.reactivex.Single<ServiceResult<BankCardListResp>> getBankCardList(@Query("uid") String uid, @Query("payChannel") String payChannel);

        @GET("payment/bankCardSign/getSmsCode")
        io.reactivex.Single<ServiceResult<String>> getBindBankCardSmsCode(@Query("uid") String uid, @Query("bankCardNo") String bankCardNo, @Query("bankMobile") String bankMobile, @Query("payChannel") String payChannel);

        @FormUrlEncoded
        @POST("payment/bankCardSign/sign")
        io.reactivex.Single<ServiceResult<String>> bindBankCard(@Field("uid") String uid, @Field("bankCardNo") String bankCardNo, @Field("bankMobile") String bankMobile, @Field("payChannel") String payChannel, @Field("smsCode") String smsCode);

        @FormUrlEncoded
        @POST("payment/bankCardSign/setDefault")
        io.reactivex.Single<ServiceResult<String>> setDefaultBankCard(@Field("uid") String uid, @Field("recordId") String recordId, @Field("payChannel") String payChannel);

        @FormUrlEncoded
        @POST("payment/bankCardSign/release")
        io.reactivex.Single<ServiceResult<String>> unbindBankCard(@Field("uid") String uid, @Field("recordId") String recordId, @Field("paymentPwd") String paymentPwd);

    }

    private static class SingletonHolder {
        private static final BankCardModel INSTANCE = new BankCardModel();
    }

}
