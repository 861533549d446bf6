package com.pelmebex.core.bank_card.model;

import com.pelmebex.core.bank_card.bean.BankCardListResp;
import com.pelmebex.core.base.IModel;

public interface IBankCardModel extends IModel {

    /**
     * The smsCode should come from a prior getBindBankCardSmsCode request for the same card and
     * phone.
     */
    io.reactivex.v<String> bindBankCard(String bandCardNo, String bankMobile, String smsCode);

    io.reactivex.v<BankCardListResp> getBankCardList();

    io.reactivex.v<String> getBindBankCardSmsCode(String bankCardNo, String mobile);

    io.reactivex.v<String> setDefaultBankCard(String recordId);

    /**
     * The cardId is the record id from the card list.
     */
    io.reactivex.v<String> unbindBankCard(String cardId, String payPwd);

}
