/*
 * Data holder for one hall: id, name, role type, member count, and the owner's uid, display
 * number, avatar and nickname.
 */
package com.pelmebex.core.module_hall.hall.bean;

import lombok.Data;

@Data
public class HallInfo {

    /**
     * 大厅id
     */
    private long hallId;
    /**
     * 大厅名字
     */
    private String hallName;
    /**
     * 大厅权限
     */
    private int roleType;
    /**
     * 厅主id
     */
    private long ownerUid;
    /**
     * 厅主显示id
     */
    private long ownerErbanNo;
    /**
     * 大厅成员数
     */
    private int memberCount;
    /**
     * 厅主头像
     */
    private String ownerAvatar;
    /**
     * 厅主 昵称
     */
    private String ownerNick;
}
