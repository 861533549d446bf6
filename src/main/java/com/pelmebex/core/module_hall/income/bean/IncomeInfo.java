/*
 * One receiver row of hall income totals: uid, nick, avatar, erbanNo and summed gold, with rowNum
 * kept as a string.
 */
package com.pelmebex.core.module_hall.income.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IncomeInfo implements Serializable {

    private String rowNum;
    /**
     * 用户id
     */
    private long reciveUid;
    /**
     * 总收益
     */
    private long totalGoldNum;

    private String avatar;

    private String nick;

    private long erbanNo;
}
