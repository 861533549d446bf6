package com.pelmebex.core.pay.event;

/**
 * 首冲事件
 */
public class FirstRechargeEvent {
}
