/*
 * Lombok data holder for one audio party entry in a world: room identity, owner details, display
 * text, tag and online count. ownerFlag marks rooms the current user created. It is Serializable,
 * so it can be the payload of AudioPartyItem, whose data must be Serializable.
 */
package com.pelmebex.core.miniworld.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AudioPartyInfo implements Serializable {

    /**
     * 世界id
     */
    private long worldId;
    /**
     * 房间ID
     */
    private long roomId;
    /**
     * 房主UID
     */
    private long roomUid;
    /**
     * 世界标题，即房间标题，同房间标题
     */
    private String title;
    /**
     * 房间封面
     */
    private String avatar;
    /**
     * 房间公告
     */
    private String roomDesc;
    /**
     * 标签标题
     */
    private String roomTag;
    /**
     * 房间标签类型
     */
    private int tagId;
    /**
     * 标签图片
     */
    private String tagPict;
    /**
     * 房主勋章
     */
    private String badge;
    /**
     * 房间人数
     */
    private int onlineNum;
    /**
     * 房主性别
     */
    private int gender;
    /**
     * 是否是当前用户创建
     */
    private boolean ownerFlag;
}
