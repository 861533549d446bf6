/*
 * Holds one family's entry in a ranking response. Lombok @Data generates accessors, equals,
 * hashCode and toString for these fields.
 */
package com.pelmebex.core.family.bean.response;

import lombok.Data;

@Data
public class RankingFamilyInfo {
    private String id;
    private String name;
    private String icon;
    private long leader;
    /**
     * Money is kept as text, while charm, times and counts are numeric.
     */
    private String money;
    private String status;
    private String moneyName;
    private int verifyType;
    private boolean openMoney;
    private boolean openGame;
    private long familyCharm;
    private long createTime;
    private int memberCount;
}
