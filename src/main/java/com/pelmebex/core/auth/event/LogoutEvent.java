package com.pelmebex.core.auth.event;

/**
 * 退出账号的事件
 */
public class LogoutEvent {
}
