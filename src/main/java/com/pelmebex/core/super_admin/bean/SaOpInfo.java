/*
 * Plain serializable bean describing one super admin operation: who acted, who was targeted, and a
 * mic position. SuperAdminOpAttachment maps it with Gson by field name, so renaming a field
 * changes the JSON keys in sent and received messages.
 */
package com.pelmebex.core.super_admin.bean;

import java.io.Serializable;

public class SaOpInfo implements Serializable{

    /**
     * SaAttachmentFactory fills this with the current uid converted to a string.
     */
    private String handleUid;
    private String handleNick;
    private String targetUid;
    private String targetNick;
    /**
     * Stays 0 when unset, as in the kick-out messages, which set only the uid and nick fields.
     */
    private int micNumber;

    public String getHandleNick() {
        return handleNick;
    }

    public String getHandleUid() {
        return handleUid;
    }

    public int getMicNumber() {
        return micNumber;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setHandleNick(String handleNick) {
        this.handleNick = handleNick;
    }

    public void setHandleUid(String handleUid) {
        this.handleUid = handleUid;
    }

    public void setMicNumber(int micNumber) {
        this.micNumber = micNumber;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }
}
