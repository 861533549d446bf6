/*
 * Holds a user's uid, nick and group type, and can be built from a numeric account string.
 * Constructors that don't take a nick set it to an empty string, and groupType stays 0 unless the
 * three-argument constructor is used.
 */
package com.pelmebex.core.user.bean;

import android.text.TextUtils;

public class BaseInfo {

    private long uid;
    private String nick;
    private int groupType;


    public BaseInfo(long uid) {
        this(uid, "");
    }

    public BaseInfo() {
        this(0, "");
    }

    public BaseInfo(String account, String nick) {
        this(accountToUid(account), nick);
    }

    public BaseInfo(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public BaseInfo(long uid, String nick, int groupType) {
        this.uid = uid;
        this.nick = nick;
        this.groupType = groupType;
    }

    /**
     * Returns 0 for a null, empty or non-numeric account. For example, "123" gives 123, while
     * "abc" prints the parse stack trace and gives 0.
     */
    private static long accountToUid(String account) {
        if ((account != null) && (!TextUtils.isEmpty(account))) {
            try {
                return Long.parseLong(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0L;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public String getNick() {
        // A null nick, for example one passed in or set through setNick, is replaced with an empty
        // string and stored. Callers never receive null from this getter.
        if (this.nick == null) {
            this.nick = "";
        }

        return this.nick;
    }

    public long getUid() {
        return this.uid;
    }

    public void setGroupType(int i) {
        this.groupType = i;
    }


    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
