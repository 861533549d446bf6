/*
 * Carries a type, uid and nick as strings, with setters that return the event so it can be built
 * in one chained expression, such as new AitFriendEvent().setType(t).setUid(u).setNick(n).
 */
package com.pelmebex.moshen.publicchat.event;

public class AitFriendEvent {
    private String type;
    private String uid;
    private String nick;

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public AitFriendEvent setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public AitFriendEvent setType(String type) {
        this.type = type;
        return this;
    }

    public AitFriendEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null'.
        return "AitFriendEvent{" +
                "type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                '}';
    }
}
