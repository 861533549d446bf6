/*
 * Serializable Lombok @Data bean for one user's profile in a room: ids, avatar, nick, gender, two
 * level sequences each with its URL, a hello flag and a birth value. Here uid and erbanNo are int,
 * while RoomHistoryInfo stores its ids as long.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoomNewbieInfo implements Serializable {
    private int uid;
    private int erbanNo;
    private String avatar;
    private String nick;
    private int gender;
    private int experLevelSeq;
    private String experUrl;
    private int charmLevelSeq;
    private String charmUrl;
    private boolean hello;
    private long birth;
}
