/*
 * Lombok data bean for one bound bank card, with accessors generated for every field and a helper
 * that tells whether it is the default card.
 */
package com.pelmebex.core.bank_card.bean;

import lombok.Data;

@Data
public class BankCardBean {
    public static final int CARD_DEFAULT_PAY = 1;
    public static final int CARD_NOT_DEFAULT_PAY = 0;

    private int recordId;
    private int uid;
    private String bankCardNo;
    private int defaultFlag; // 是否默认卡 1-默认  0-不是默认

    private String bankName;
    private String bankLogo;
    private String cardType;

    /**
     * True only when defaultFlag equals 1; any other value, not just 0, reads as not default.
     */
    public boolean isDefaultPaymentCard() {
        return defaultFlag == CARD_DEFAULT_PAY;
    }
}
