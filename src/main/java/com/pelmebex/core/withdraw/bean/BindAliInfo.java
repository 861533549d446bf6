/*
 * Carries a user's id, a packet flag, and a named account.
 */
package com.pelmebex.core.withdraw.bean;

import lombok.Data;

/**
 * 绑定支付宝信息
 */
@Data
public class BindAliInfo {
    private long uid;
    private boolean hasRegPacket;
    private String zxcAccount;
    private String zxcAccountName;
}
