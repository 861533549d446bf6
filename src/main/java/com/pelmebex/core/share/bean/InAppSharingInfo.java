/*
 * Holds an in-app share: a generic payload with title, avatar, action name, and the router value
 * and type of the shared item. Lombok generates the accessors.
 */
package com.pelmebex.core.share.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class InAppSharingInfo<T> implements Serializable {

    private T info;

    /**
     * 分享信息
     */
    private String title;

    /**
     * 分享头像
     */
    private String avatar;

    private String actionName;

    /**
     * 分享主体内容唯一标识
     */
    private String routerValue;

    /**
     * 分享主体内容类型
     */
    private int routerType;
}
