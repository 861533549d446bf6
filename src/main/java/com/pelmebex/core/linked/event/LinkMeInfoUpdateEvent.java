/*
 * Event object carrying a single LinkedInfo, with Lombok accessors and an all-arguments
 * constructor.
 */
package com.pelmebex.core.linked.event;

import com.pelmebex.core.linked.bean.LinkedInfo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 连麦组件信息更新事件
 */

@Data
@AllArgsConstructor
public class LinkMeInfoUpdateEvent {
    private LinkedInfo linkedInfo;
}
