/*
 * Contract for bank-card charging: open an order for a product, pay an order with a card record
 * and payment password, then query an order's result.
 */
package com.pelmebex.core.pay.model.unionpay;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.bean.unionpay.UnionPayOrder;

import io.reactivex.Single;

public interface IUnionPayModel extends IModel {

    Single<UnionPayOrder> requestUnionPay(String chargeProdId);
    Single<String> unionPay(String orderNo, String recordId, String paymentPwd);
    Single<ServiceResult<String>> unionPayResult(String orderNo);
}
