/*
 * Holds the two IM account ids that follow the system-message switch.
 */
package com.pelmebex.core.settings.bean;

import lombok.Data;

@Data
public class SysAccount {

    private String secretaryUid; // 官方小秘书的UID
    private String systemMessageUid;  // 系统消息的UID
}
