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

import io.reactivex.v;

import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.o;

/**
 * Singleton that also holds the order and the chosen card between the steps of one payment.
 */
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

    /**
     * Set and read by callers; nothing in this class ever assigns it.
     */
    private UnionPayOrder unionPayOrder; // 银联支付订单

    /**
     * 用户选择的银行卡对象
     */
    private BankCardBean selectedBankInfo;


    private static class SingletonHolder {
        private static final UnionPayModel INSTANCE = new UnionPayModel();
    }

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
    public v<UnionPayOrder> requestUnionPay(String chargeProdId) {
        // Same apply endpoint as the other channels, sent as form fields with channel "fastpay"
        // and no room, IP or ticket.
        return api.requestUnionPayOrder(String.valueOf(AuthModel.get().getCurrentUid()),chargeProdId,"fastpay")
                .e(RxHelper.handleSchedulers())
                .q(unionPayOrderServiceResult -> {
                    // A null result fails with a bare Throwable, and a success without data fails
                    // with NullDataException, so subscribers only get an order that is not null.
                    if (unionPayOrderServiceResult == null) {
                        return v.n(new Throwable());
                    } else if (unionPayOrderServiceResult.isSuccess()) {
                        UnionPayOrder unionPayOrder = unionPayOrderServiceResult.getData();
                        if (unionPayOrder == null) {
                            return v.n(new NullDataException());
                        }
                        // The result is passed on whole; handleCommon below is left to unwrap it
                        // into the UnionPayOrder.
                        return v.r(unionPayOrderServiceResult);
                    } else {
                        int code = unionPayOrderServiceResult.getCode();
                        String message = unionPayOrderServiceResult.getMessage();
                        // Only 30006 maps to its own type so the UI can send the user to bind a
                        // card; every other code becomes FailReasonException with the server
                        // message.
                        switch (code) {
                            case CODE_NEED_BIND_BANK_CARD_FIRST:
                                return v.n(new NeedBindBankCardException(message,code));
                            default:
                                return v.n(new FailReasonException(message,code));
                        }
                    }
                })
                .e(RxHelper.handleCommon(UnionPayOrder::new));
    }

    public void setSelectedBankInfo(BankCardBean selectedBankInfo) {
        this.selectedBankInfo = selectedBankInfo;
    }

    public void setUnionPayOrder(UnionPayOrder unionPayOrder) {
        this.unionPayOrder = unionPayOrder;
    }



    interface Api {

        @e_2
        @o("charge/pay/apply")
        v<ServiceResult<UnionPayOrder>> requestUnionPayOrder(@c_2("uid") String uid,
                                                             @c_2("chargeProdId") String chargeProdId,
                                                             @c_2("payChannel") String payChannel);


        @e_2
        @o("payment/bankCardSign/signPay")
        v<ServiceResult<String>> unionPay(@c_2("uid") String uid, @c_2("orderNo") String orderNo,
                                          @c_2("payChannel") String payChannel, @c_2("recordId")
                                                  String recordId, @c_2("paymentPwd") String paymentPwd);

        @e_2
        @o("chargeRecord/query")
        v<ServiceResult<String>> unionPayResult(@c_2("uid") String uid, @c_2("orderNo") String orderNo);
    }

    @Override
    public v<String> unionPay(String orderNo, String recordId, String paymentPwd){
        // Pays an existing order with a bound card record and the payment password, on the same
        // "fastpay" channel.
        return api.unionPay(String.valueOf(AuthModel.get().getCurrentUid()),orderNo,"fastpay",
                recordId,paymentPwd)
                .e(RxHelper.handleStringData());
    }

    @Override
    public v<ServiceResult<String>> unionPayResult(String orderNo) {
        // Queries the charge record by order number; the caller reads the result, where 30013 and
        // 30014 mean still in progress and failed.
        return api.unionPayResult(String.valueOf(AuthModel.get().getCurrentUid()),orderNo)
                .e(RxHelper.handleSchAndExce());
    }
}
