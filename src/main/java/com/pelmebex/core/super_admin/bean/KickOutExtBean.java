/*
 * Holds the handler uid and role read from a kick-out event's extension map.
 */
package com.pelmebex.core.super_admin.bean;

/**
 * 解析踢出是否时超管踢的bean
 */

public class KickOutExtBean {

    /**
     * SAdminOptUtil.isOptBySAdmin reads the extension map using these two keys.
     */
    public static final String KEY_UID = "handleUid";
    public static final String KEY_ROLE = "role";

    private String handleUid;
    private int role;

    public String getHandleUid() {
        return handleUid;
    }

    public int getRole() {
        return role;
    }

    public void setHandleUid(String handleUid) {
        this.handleUid = handleUid;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
