/*
 * Contract for requesting an Alipay charge order for a product id, answered as a Single of the
 * server reply.
 */
package com.pelmebex.core.pay.model.alipay;

import android.app.Activity;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.bean.alipay.AlipayInfo;

import io.reactivex.Single;

public interface IAliPayModel extends IModel{
    Single<ServiceResult<AlipayInfo>> requestAliPay(Activity activity, String chargeProdId);


}
