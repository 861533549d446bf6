/*
 * Static counterparts of each IBankCardView callback, taking the view first and then the
 * callback's arguments: an error code and message, the BankCardListResp from a list load, or the
 * int index for onSetDefaultSuccess.
 */
package com.pelmebex.core.bank_card.view;

import com.pelmebex.core.bank_card.bean.BankCardListResp;

public final class BankCardViewCommands {

    public static void onError(IBankCardView obj, int errorCode, String message){

    }

    public static void onBindBankCardSuccess(IBankCardView obj){

    }

    public static void onUnbindBankCardSuccess(IBankCardView obj){

    }

    public static void onGetBankCardSuccess(IBankCardView obj, BankCardListResp resp){

    }

    public static void onGetSmsCodeSuccess(IBankCardView obj){

    }

    public static void onSetDefaultSuccess(IBankCardView obj, int index){

    }

}
