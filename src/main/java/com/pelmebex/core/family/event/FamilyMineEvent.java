/*
 * Event bean that names a family by familyId and says what happened to it by type. The int
 * constants 1 to 12 declared here are the type values. Chained accessors make each setter return
 * the event, so new FamilyMineEvent().setFamilyId(id).setType(FAMILY_JOINED) builds one in a
 * single expression. Left unset, type stays 0, which matches no constant.
 */
package com.pelmebex.core.family.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 与我相关的家族事件
 */
@Data
@Accessors(chain = true)
public class FamilyMineEvent {
    /**
     * 创建家族
     */
    public static final int FAMILY_CREATED = 1;
    /**
     * 加入家族
     */
    public static final int FAMILY_JOINED = 2;
    /**
     * 主动退出家族
     */
    public static final int FAMILY_QUITED = 3;
    /**
     * 被踢出家族
     */
    public static final int FAMILY_KICKED = 4;
    /**
     * 解散家族
     */
    public static final int FAMILY_DISMISSED = 5;

    /**
     * 其他人血脉合一，加入群聊
     */
    public static final int FAMILY_GROUP_IN = 6;

    /**
     * 群主踢出自己，退出指定群聊
     */
    public static final int FAMILY_GROUP_OUT = 7;

    /**
     * 家族和群一起被解散
     */
    public static final int FAMILY_AND_GROUP_ALL_IN = 8;

    /**
     * 每日系统奖励货币
     */
    public static final int FAMILY_CURRENCY_SYSTEM_AWARD = 9;

    /**
     * 家族货币系统扣除
     */
    public static final int FAMILY_CURRENCY_SYSTEM_DISCOUNT = 10;

    /**
     * 家族货币手动交易
     */
    public static final int FAMILY_CURRENCY_TRADE = 11;
    /**
     * 家族货币捐赠
     */
    public static final int FAMILY_CURRENCY_DONATE = 12;
    private String familyId;
    /**
     * 事件类型
     */
    private int type;
}
