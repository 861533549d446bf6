/*
 * Lombok data holder for one user's uid, nick, avatar and gender.
 */
package com.pelmebex.core.home.bean;

import lombok.Data;

@Data
public class MicUsersBean {

    private int uid;
    private String nick;
    private String avatar;
    private int gender;

}
