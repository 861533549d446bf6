package com.pelmebex.core.module_hall.income.bean;

import java.util.List;

import lombok.Data;

/**
 * 包含单个房间对应收入信息
 */
@Data
public class SingleRoomTotalIncomeInfo {
    /**
     * 钻石总数
     */
    private double totalDiamond;
    /**
     * 单个房间收入列表
     */
    private List<SingleRoomIncomeInfo> incomes;
}
