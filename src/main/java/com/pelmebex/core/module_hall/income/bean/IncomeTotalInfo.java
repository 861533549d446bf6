/*
 * Hall income totals response: a long total plus the IncomeInfo rows in vos.
 */
package com.pelmebex.core.module_hall.income.bean;

import java.util.List;

import lombok.Data;

@Data
public class IncomeTotalInfo {
    private long total;
    private List<IncomeInfo> vos;
}
