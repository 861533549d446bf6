/*
 * Serializable data holder for one team chat: ids, name, icon, the viewer's membership and role,
 * prompt flag, member and manager avatars, and notice.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HTeamInfo implements Serializable {
    private String tid;
    private long chatId;
    private String name;
    private String icon;
    private boolean inChat;
    private int type;
    private int role;
    private boolean promptStatus;
    private List<String> memberAvatars;
    private List<String> managerAvatars;
    private String notice;


}
