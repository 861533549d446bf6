/*
 * Data holder for one clan: icon, counts, status, owner, linked hall id, level icon, and the
 * elder's uid, display number and name, plus whether the user is the elder.
 */
package com.pelmebex.core.module_hall.hall.bean;

import lombok.Data;

@Data
public class ClanInfo {
    /**
     * 图标
     */
    private String avatar;
    private String clanHallNum;
    private int clanMemberNum;
    private int id;
    private String name;
    private long elderUid;
    private String elderName;
    private long elderErbanNo;
    private int status;
    private long ownerId;
    private boolean userIsElder;

    private long hallId;

    /**
     * 等级图标
     */
    private String levelIcon;

}
