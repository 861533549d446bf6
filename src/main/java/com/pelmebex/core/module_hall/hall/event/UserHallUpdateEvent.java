package com.pelmebex.core.module_hall.hall.event;

/**
 * 用户厅变更事件
 */
public class UserHallUpdateEvent {}
