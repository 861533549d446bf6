package com.pelmebex.core.pay.event;

/**
 * 更新用户的钱包信息
 */
public class UpdateWalletInfoEvent {
}
