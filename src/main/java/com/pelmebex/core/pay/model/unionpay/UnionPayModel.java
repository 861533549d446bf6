/*
 * Drives bank-card charging through three form-encoded POSTs that share the logged-in uid.
 * requestUnionPay opens an order for a product, unionPay pays an order number with a card record
 * id and password, and unionPayResult queries that order. The order request uses the payChannel
 * "fastpay", and so does unionPay. Failures from the order request become typed exceptions, so
 * callers can tell a missing bank card apart from other refusals. The singleton also holds a
 * selected card and an order for callers to share. Only the setters write these two fields, and
 * none of the requests does.
 */
package com.pelmebex.core.pay.model.unionpay;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bank_card.bean.BankCardBean;
import com.pelmebex.core.bank_card.exception.NeedBindBankCardException;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.exception.NullDataException;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.unionpay.UnionPayOrder;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.client.ApiClient;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UnionPayModel extends PayModel implements IUnionPayModel{
    /**
     * 需要绑卡
     */
    public static final int CODE_NEED_BIND_BANK_CARD_FIRST = 30006;

    /**
     * 银联充值处理中
     */
    public static final int CODE_UNION_PAY_HANDLING = 30013;

    /**
     * 银联充值失败
     */
    public static final int CODE_UNION_PAY_FAILED = 30014;

    private Api api;

    private UnionPayOrder unionPayOrder; // 银联支付订单

    /**
     * 用户选择的银行卡对象
     */
    private BankCardBean selectedBankInfo;


    private static class SingletonHolder {
        private static final UnionPayModel INSTANCE = new UnionPayModel();
    }

    /**
     * Holder idiom: the JVM creates the instance, and its Retrofit proxy, the first time
     * getInstance() is called.
     */
    public static UnionPayModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public BankCardBean getSelectedBankInfo() {
        return selectedBankInfo;
    }

    public UnionPayOrder getUnionPayOrder() {
        return unionPayOrder;
    }

    private UnionPayModel() {

        api = ApiClient.create(Api.class);
    }

    @Override
    public Single<UnionPayOrder> requestUnionPay(String chargeProdId) {
        return api.requestUnionPayOrder(String.valueOf(AuthModel.get().getCurrentUid()),chargeProdId,"fastpay")
                .compose(RxHelper.handleSchedulers())
                .flatMap(unionPayOrderServiceResult -> {
                    // A null reply becomes an error with no message rather than reaching the data
                    // checks below.
                    if (unionPayOrderServiceResult == null) {
                        return Single.error(new Throwable());
                    } else if (unionPayOrderServiceResult.isSuccess()) {
                        UnionPayOrder unionPayOrder = unionPayOrderServiceResult.getData();
                        // A successful reply without an order still fails the chain, with
                        // NullDataException, instead of passing empty data on.
                        if (unionPayOrder == null) {
                            return Single.error(new NullDataException());
                        }
                        // The whole ServiceResult, not the bare order, goes on to the
                        // RxHelper.handleCommon step.
                        return Single.just(unionPayOrderServiceResult);
                    } else {
                        int code = unionPayOrderServiceResult.getCode();
                        String message = unionPayOrderServiceResult.getMessage();
                        // Only code 30006 gets its own exception type. Every other code, for
                        // example 30013, falls to FailReasonException, which carries the server's
                        // message and code.
                        switch (code) {
                            case CODE_NEED_BIND_BANK_CARD_FIRST:
                                return Single.error(new NeedBindBankCardException(message,code));
                            default:
                                return Single.error(new FailReasonException(message,code));
                        }
                    }
                })
                .compose(RxHelper.handleCommon(UnionPayOrder::new));
    }

    public void setSelectedBankInfo(BankCardBean selectedBankInfo) {
        this.selectedBankInfo = selectedBankInfo;
    }

    public void setUnionPayOrder(UnionPayOrder unionPayOrder) {
        this.unionPayOrder = unionPayOrder;
    }



    interface Api {

        @FormUrlEncoded
        @POST("charge/pay/apply")
        Single<ServiceResult<UnionPayOrder>> requestUnionPayOrder(@Field("uid") String uid,
                                                             @Field("chargeProdId") String chargeProdId,
                                                             @Field("payChannel") String payChannel);


        @FormUrlEncoded
        @POST("payment/bankCardSign/signPay")
        Single<ServiceResult<String>> unionPay(@Field("uid") String uid, @Field("orderNo") String orderNo,
                                          @Field("payChannel") String payChannel, @Field("recordId")
                                                  String recordId, @Field("paymentPwd") String paymentPwd);

        @FormUrlEncoded
        @POST("chargeRecord/query")
        Single<ServiceResult<String>> unionPayResult(@Field("uid") String uid, @Field("orderNo") String orderNo);
    }

    @Override
    public Single<String> unionPay(String orderNo, String recordId, String paymentPwd){
        // Pays the given order under the same "fastpay" channel as the order request. The reply
        // passes through RxHelper.handleStringData before it reaches the caller.
        return api.unionPay(String.valueOf(AuthModel.get().getCurrentUid()),orderNo,"fastpay",
                recordId,paymentPwd)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<ServiceResult<String>> unionPayResult(String orderNo) {
        // Unlike unionPay, this returns the full ServiceResult, code included, rather than only
        // its data.
        return api.unionPayResult(String.valueOf(AuthModel.get().getCurrentUid()),orderNo)
                .compose(RxHelper.handleSchAndExce());
    }
}
