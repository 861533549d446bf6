/*
 * Route of a channel page; getChannelPage treats routeType 0 as no page.
 */
package com.pelmebex.core.channel_page.bean;

import lombok.Data;

/**
 * <p>
 * 渠道引导页
 * </p>
 */
@Data
public class ChannelPageInfo {

    private int routeType;

    private String routeValue;
}
