/*
 * Contract for requesting a WeChat Pay charge order for a product id, answered as a Single of the
 * app parameters.
 */
package com.pelmebex.core.pay.model.wechatpay;

import android.app.Activity;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.bean.wechatpay.WeChatAppParam;

import io.reactivex.Single;

public interface IWeChatPayModel extends IModel {

    Single<ServiceResult<WeChatAppParam>> requestWeChatPay(Activity activity, String chargeProdId);
}
