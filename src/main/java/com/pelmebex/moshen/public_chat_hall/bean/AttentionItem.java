/*
 * A follow-list row: the followed user plus a selected flag; Lombok @Data generates the accessors.
 */
package com.pelmebex.moshen.public_chat_hall.bean;

import com.pelmebex.core.user.bean.AttentionInfo;

import lombok.Data;

/**
 * 关注列表的一行：关注的用户和是否被选中
 */
@Data
public class AttentionItem {
    private AttentionInfo attentionInfo;
    private boolean selected;
}
