/*
 * A fans-list row: the fan plus a selected flag; Lombok @Data generates the accessors.
 */
package com.pelmebex.moshen.public_chat_hall.bean;

import com.pelmebex.core.user.bean.FansInfo;

import lombok.Data;

/**
 * 粉丝列表的一行：粉丝和是否被选中
 */
@Data
public class FansItem {
    private FansInfo fansInfo;
    private boolean selected;
}
