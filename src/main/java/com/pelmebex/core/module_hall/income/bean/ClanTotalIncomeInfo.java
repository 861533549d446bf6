/*
 * Clan income response: a double total plus a list of hall income rows.
 */
package com.pelmebex.core.module_hall.income.bean;

import java.util.List;

import lombok.Data;

@Data
public class ClanTotalIncomeInfo {

    private double total;
    private List<ClanIncomeInfo> income;

}
