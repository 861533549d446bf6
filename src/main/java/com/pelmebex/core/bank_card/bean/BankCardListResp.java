/*
 * Lombok data bean pairing a card list with the maximum bind count.
 */
package com.pelmebex.core.bank_card.bean;

import java.util.List;

import lombok.Data;

@Data
public class BankCardListResp {

    private int maxBindNum; // 最大绑卡数量
    private List<BankCardBean> list;

}
