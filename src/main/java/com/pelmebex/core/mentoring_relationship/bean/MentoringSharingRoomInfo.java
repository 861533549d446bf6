package com.pelmebex.core.mentoring_relationship.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 分享房间实体类.
 */
@Data
public class MentoringSharingRoomInfo implements Serializable {
    /**
     * 用户头像.
     */
    private String avatar;
    /**
     * 用户昵称.
     */
    private String nick;
    /**
     * 房间uid.
     */
    private String roomUid;
    /**
     * 是否过期.
     */
    private boolean expired;
    /**
     * 师傅uid.
     */
    private String masterUid;
    /**
     * 徒弟uid.
     */
    private String apprenticeUid;


}
