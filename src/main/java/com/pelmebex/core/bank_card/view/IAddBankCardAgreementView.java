/*
 * MVP view contract that opens the add-card, real-name, phone-binding, password-setting and
 * payment-password pages and displays error text.
 */
package com.pelmebex.core.bank_card.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface IAddBankCardAgreementView extends MvpView {

    void goToAddBankCardPage();

    void goToRealNamePage();

    void displayError(String error);

    void goToBindPhoneActivity();

    void goToSetPasswordActivity();

    void openPaymentPasswordPage();

}
