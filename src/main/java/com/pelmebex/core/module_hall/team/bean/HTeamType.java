/*
 * Integer codes that distinguish public and private hall group chats.
 */
package com.pelmebex.core.module_hall.team.bean;

public interface HTeamType {

    /**
     * 公开
     */
    int PUBLIC = 1;

    /**
     * 私密
     */
    int PRIVATE = 2;
}
