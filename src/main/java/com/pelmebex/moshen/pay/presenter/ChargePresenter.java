/*
 * Pay presenter whose constructor assigns payModel from PayModel.get() once more.
 */
package com.pelmebex.moshen.pay.presenter;

import com.pelmebex.core.pay.PayModel;

/**
 * 充值
 */
public class ChargePresenter extends  PayPresenter {

	public ChargePresenter() {
		this.payModel = PayModel.get();
	}
}
