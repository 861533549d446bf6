package com.pelmebex.core.pay.event;

/**
 * 查询用户的钱包信息
 */
public class GetWalletInfoEvent {
}
