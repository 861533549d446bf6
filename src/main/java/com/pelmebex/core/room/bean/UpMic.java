/*
 * Carries one account string, which its only constructor sets.
 */
package com.pelmebex.core.room.bean;

public class UpMic {
    public String acount;

    public UpMic(String acount) {
        this.acount = acount;
    }
}
