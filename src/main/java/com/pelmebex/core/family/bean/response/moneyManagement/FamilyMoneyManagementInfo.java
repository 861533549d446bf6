/*
 * Reports a family's money summary: combined income and cost, total amount, currency name, a count
 * and a position.
 */
package com.pelmebex.core.family.bean.response.moneyManagement;

import lombok.Data;

@Data
public class FamilyMoneyManagementInfo {
    /**
     * 收入/成本
     */
    private IncomeAndCost incomeAndCost;
    /**
     * 金币数
     */
    private double totalAmount;
    /**
     * 币种
     */
    private String moneyName;
    /**
     * Count is text, while the amounts are doubles.
     */
    private String count;
    /**
     * 职位
     */
    private int position;

    /**
     * Groups income and cost so they are carried together as one object.
     */
    @Data
    public static class IncomeAndCost {
        /**
         * 收入
         */
        private double income;
        /**
         * 成本
         */
        private double cost;
    }
}
