/*
 * Lombok data holder for one PK user, with an id, display fields and a group type.
 */
package com.pelmebex.core.room.pk.bean;

import lombok.Data;

/**
 * pk逻辑中的用户，包括上麦用户和排麦用户
 */
@Data
public class PKQueuingMicMemberInfo {
    private long uid;
    private String erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private int groupType;
}
