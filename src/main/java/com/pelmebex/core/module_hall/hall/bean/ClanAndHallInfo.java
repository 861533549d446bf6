/*
 * Pairs a clan with its hall and flags whether the current user manages that hall.
 */
package com.pelmebex.core.module_hall.hall.bean;

import lombok.Data;

@Data
public class ClanAndHallInfo {
    /**
     * 家族信息
     */
    private ClanInfo clan;
    /**
     * 大厅信息
     */
    private HallInfo hall;
    /**
     * 当前用户是否是大厅管理员
     */
    private boolean manageHall;
}
