/*
 * Describes one hall permission by its code, name, description and status, and holds the known
 * permission codes. The static list method picks which of those codes count as handleable, and
 * isOwnAuth turns the status into a yes-or-no answer.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AuthInfo implements Serializable {

    /**
     * Builds a new mutable list on every call, so callers can change it without affecting each
     * other; it holds six of the eight codes and leaves out clan_income and hall_name_set.
     */
    public static List<String> canHandleAuth() {
        List<String> handleAuthList = new ArrayList<>();
        handleAuthList.add(AUTH_MEMBER_JOIN_MANAGER);
        handleAuthList.add(AUTH_MEMBER_EXIT_MANAGER);
        handleAuthList.add(AUTH_HALL_MANAGER_SET);
        handleAuthList.add(AUTH_APPLY_HALL_EXIT);
        handleAuthList.add(AUTH_LOOK_HALL_INCOME);
        handleAuthList.add(AUTH_SINGLE_ROOM_INCOME);
        return handleAuthList;
    }

    /**
     * 申请成为大厅成员管理权限
     */
    public static final String AUTH_MEMBER_JOIN_MANAGER = "member_join_manager";
    /**
     * 成员退出大厅管理权限
     */
    public static final String AUTH_MEMBER_EXIT_MANAGER = "member_exit_manager";
    /**
     * 设置大厅管理员
     */
    public static final String AUTH_HALL_MANAGER_SET = "hall_manager_set";
    /**
     * 申请退出
     */
    public static final String AUTH_APPLY_HALL_EXIT = "hall_exit";
    /**
     * 查看大厅收益
     */
    public static final String AUTH_LOOK_HALL_INCOME = "look_hall_income";
    /**
     * 查看包间收益
     */
    public static final String AUTH_SINGLE_ROOM_INCOME = "single_room_income";
    /**
     * 设置家族收益账号
     */
    public static final String AUTH_HALL_CLAN_INCOME = "clan_income";
    /**
     * 设置大厅名称
     */
    public static final String AUTH_HALL_NAME_SET = "hall_name_set";


    /**
     * 权限码
     */
    private String code;
    /**
     * 权限名称
     */
    private String name;
    /**
     * 权限描述
     */
    private String description;
    /**
     * 状态
     */
    private int status;

    /**
     * Only a status of exactly 1 counts as owned; 0, the default for an unset int, and every other
     * value return false.
     */
    public boolean isOwnAuth() {
        return this.status == 1;
    }
}
