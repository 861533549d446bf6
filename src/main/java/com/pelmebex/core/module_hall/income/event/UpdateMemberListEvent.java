package com.pelmebex.core.module_hall.income.event;

/**
 * 更新成员列表信息
 */
public class UpdateMemberListEvent {
}
