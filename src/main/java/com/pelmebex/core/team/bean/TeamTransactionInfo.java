/*
 * Team earnings summary holding a count, total and weekly amounts, and seven-day record details.
 */
package com.pelmebex.core.team.bean;

import java.util.List;

import lombok.Data;

@Data
public class TeamTransactionInfo {
    private int count;
    private double totalAmount;
    private double weekAmount;
    private List<TeamTransactionRecordInfo> weekRecords; //每七日收益明细
}
