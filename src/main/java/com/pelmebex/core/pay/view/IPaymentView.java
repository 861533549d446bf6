/*
 * View callbacks that receive either a parsed Alipay result or an error text when charge or order
 * info fails.
 */
package com.pelmebex.core.pay.view;

import com.pelmebex.core.pay.bean.alipay.AliPayResult;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface IPaymentView extends MvpView {
    void requestAliPaySuccess(AliPayResult result);
    void getChargeOrOrderInfoFail(String error);
}
