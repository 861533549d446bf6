/*
 * Lombok data holder for one user shown in the mic queue.
 */
package com.pelmebex.core.room.queuing_mic.bean;

import lombok.Data;

@Data
public class QueuingMicMemeberInfo {
    /**
     * 用户uid
     */
    private long uid;
    /**
     * 用户Id/靓号
     */
    private String erbanNo;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户性别
     */
    private int gender;

    /**
     * Group type code; GroupType defines 1 for NORMAL (also MALE) and 2 for FEMALE.
     */
    private int groupType;
}
