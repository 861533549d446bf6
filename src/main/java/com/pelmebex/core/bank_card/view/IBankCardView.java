/*
 * MVP view callbacks for bank-card results: one for each successful list, SMS request, bind,
 * unbind and set-default, plus a shared onError.
 */
package com.pelmebex.core.bank_card.view;

import com.pelmebex.core.bank_card.bean.BankCardListResp;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface IBankCardView extends MvpView {

    void onError(int errorCode, String message);

    void onBindBankCardSuccess();

    void onUnbindBankCardSuccess();

    void onGetBankCardSuccess(BankCardListResp resp);

    void onGetSmsCodeSuccess();

    void onSetDefaultSuccess(int index);

}
