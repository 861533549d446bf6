/*
 * Generic presenter base that fills a protected payModel field from PayModel.get() for its
 * subclasses.
 */
package com.pelmebex.moshen.pay.presenter;

import com.pelmebex.core.pay.PayModel;
import com.pelmebex.xchat_android_library.base.annotation.BasePresenter;

public class PayPresenter<T> extends BasePresenter<T> {

	protected PayModel payModel = PayModel.get();
}
