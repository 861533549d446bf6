/*
 * Carries one user's identity and display fields plus a countdown; Lombok @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import lombok.Data;

@Data
public class GrabApprenticesInfo {
    /**
     * 用户uid.
     */
    private Long uid;
    /**
     *  erban号.
     */
    private Long erbanNo;
    /**
     *  用户头像url.
     */
    private String avatar;
    /**
     *  用户昵称.
     */
    private String nick;
    /**
     *   用户性别.
     */
    private Byte gender;
    /**
     *  倒计时.
     */
    private int countDown;

    /**
     * Because this constructor is written out, Lombok generates no other constructor, so every
     * instance needs all six values.
     */
    public GrabApprenticesInfo(Long uid, Long erbanNo, String avatar, String nick, Byte gender, int countDown) {
        this.uid = uid;
        this.erbanNo = erbanNo;
        this.avatar = avatar;
        this.nick = nick;
        this.gender = gender;
        this.countDown = countDown;
    }
}
