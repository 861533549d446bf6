/*
 * Emoji code data from hall/getEmojiCode, with share text and expiry held both as display text and
 * as a long; Lombok generates the accessors.
 */
package com.pelmebex.core.module_hall.secretcode.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SecretCodeInfo implements Serializable {
    /**
     * 表情暗号
     */
    private String emojiCode;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 到期时间文本
     */
    private String expireDateStr;
    /**
     * 到期时间
     */
    private long expireDate;
    /**
     * 用户uid
     */
    private long uid;
    /**
     * 保存时间
     */
    private long saveTime;
}
