/*
 * Server answer on whether a private chat may be started, with the reason when it may not.
 */
package com.pelmebex.core.im.chatterbox;

import lombok.Data;

/**
 * {
 * result":true, 是否能发起私信
 * "reason":""   不能发起时的原因
 * }
 *
 */
@Data
public class CanSendInfo {
    private boolean result;
    private String reason;
}
