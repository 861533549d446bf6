/*
 * Serializable hall row inside ClanTotalIncomeInfo: hall name and avatar, incomes split by source
 * as doubles, and two counts kept as strings.
 */
package com.pelmebex.core.module_hall.income.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClanIncomeInfo implements Serializable {

    /**
     * 礼物包 收益
     */
    private double bagIncome;

    private String hallAvatar;
    private String hallName;
    /**
     * 大厅 直播 收益 分成
     */
    private double roomIncome;
    /**
     * 普通收益
     */
    private double normalGiftIncome;
    private String giftUv;
    private String newUserSendGiftNum;

}
