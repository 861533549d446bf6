/*
 * Contract for bank-card operations, each returning an RxJava Single: listing cards, requesting a
 * bind SMS code, binding with that code, marking a card as default and unbinding with a payment
 * password.
 */
package com.pelmebex.core.bank_card.model;

import com.pelmebex.core.bank_card.bean.BankCardListResp;
import com.pelmebex.core.base.IModel;

public interface IBankCardModel extends IModel {

    io.reactivex.Single<String> bindBankCard(String bandCardNo, String bankMobile, String smsCode);

    io.reactivex.Single<BankCardListResp> getBankCardList();

    io.reactivex.Single<String> getBindBankCardSmsCode(String bankCardNo, String mobile);

    io.reactivex.Single<String> setDefaultBankCard(String recordId);

    io.reactivex.Single<String> unbindBankCard(String cardId, String payPwd);

}
