/*
 * Integer role codes 1 through 6 for hall and clan roles, held as interface constants so they
 * compare directly against plain int fields.
 */
package com.pelmebex.core.module_hall.hall.bean;

public interface RoleType {
    /**
     * 大厅主
     */
    int OWNER = 1;
    /**
     * 大厅管理员
     */
    int ADMIN = 2;

    /**
     * 普通成员
     */
    int NORMAL = 3;

    /**
     * 公会主
     */
    int CLAN_OWNER = 4;

    /**
     * 公会大厅主
     */
    int CLAN_HALL_OWNER=5;

    /**
     * 公会超级管理员
     */
    int CLAN_SUPER_ADMIN=6;
}
