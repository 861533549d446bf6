/*
 * Pairs an account string with an integer mic position; MARK and RANK_CLICK are two negative
 * constants declared alongside.
 */
package com.pelmebex.core.room.bean;

public class ShowUserInfoDialog {

    public static final int MARK = -2;
    public static final int RANK_CLICK = -3;


    public String acount;
    public int micPosition;

    public ShowUserInfoDialog(String acount, int micPosition) {
        this.acount = acount;
        this.micPosition = micPosition;
    }
}
