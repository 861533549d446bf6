/*
 * Describes one month of family money movements: total income and cost in a named currency, plus
 * itemized entries. Each RecordItem names the member involved, a title, amount, time, a free-text
 * source and a type code taken from its constants.
 */
package com.pelmebex.core.family.bean.response.moneyManagement;

import java.util.List;

import lombok.Data;

@Data
public class MonthlyRecord {
    private String moneyName;
    /**
     * Month is a long, and this class does not fix how it is encoded.
     */
    private long month;
    private double income;
    private double cost;
    private List<RecordItem> list;

    @Data
    public static class RecordItem {
        /**
         * Type codes run from 1 to 9 and are stored in the type field; nothing in this class
         * enforces that range.
         */
        public static final int GROUP_RED_PACKET_INCOME = 1; // 群红包收益
        public static final int CREATE_FAMILY_REWARD = 2; // 创建家族奖励
        public static final int FAMILY_REWARD = 3; // 家族奖励
        public static final int CONTRIBUTE = 4; // 贡献
        public static final int TRANSFER = 5; // 转账
        public static final int GROUP_RED_PACKET_COST = 6; // 群红包成本
        public static final int FAMILY_GAME_COST = 7; // 家族游戏成本
        public static final int FAMILY_DISCOUNT = 8; // 家族折扣
        public static final int RED_PACKET_REJECTION = 9; // 红包被拒收

        /**
         * uid, nick and avatar identify the member tied to this entry.
         */
        private long uid;
        private String nick;
        private String avatar;
        /**
         * 名称
         */
        private String title;
        /**
         * 金额
         */
        private double amount;
        /**
         * 时间
         */
        private long time;
        /**
         * 类型 {@link #GROUP_RED_PACKET_INCOME ...}
         */
        private int type;
        private String source;
    }
}
