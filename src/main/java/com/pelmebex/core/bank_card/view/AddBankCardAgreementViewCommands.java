/*
 * Static counterparts of the IAddBankCardAgreementView methods. Each takes the view as its first
 * argument, followed by that method's own parameters, such as the error text for displayError.
 */
package com.pelmebex.core.bank_card.view;

public final class AddBankCardAgreementViewCommands {

    public static void goToAddBankCardPage(IAddBankCardAgreementView obj){

    }

    public static void goToRealNamePage(IAddBankCardAgreementView obj){

    }

    public static void displayError(IAddBankCardAgreementView obj, String error){

    }

    public static void goToBindPhoneActivity(IAddBankCardAgreementView obj){

    }

    public static void goToSetPasswordActivity(IAddBankCardAgreementView obj){

    }

    public static void openPaymentPasswordPage(IAddBankCardAgreementView obj){

    }

}
