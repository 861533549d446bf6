/*
 * Pairs an order number with its bank card list; Lombok generates the accessors.
 */
package com.pelmebex.core.pay.bean.unionpay;

import com.pelmebex.core.bank_card.bean.BankCardBean;

import java.util.List;

import lombok.Data;

@Data
public class UnionPayOrder {

    private String orderNo;
    private List<BankCardBean> cardInfos;

}
