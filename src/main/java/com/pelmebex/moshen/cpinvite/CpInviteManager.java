/*
 * Single shared holder for one CpInviteInfo, created lazily through the nested holder class;
 * setInviteInfo replaces the stored invite and clearInvite empties it by setting null.
 */
package com.pelmebex.moshen.cpinvite;

import com.pelmebex.core.relation.cp.CpInviteInfo;

/**
 * <pre>
 *     desc   : cp邀请管理类
 * </pre>
 */
public class CpInviteManager {

    public static class InstanceHolder {
        private static final CpInviteManager INSTANCE = new CpInviteManager();
    }

    public static CpInviteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CpInviteInfo inviteInfo;

    public void clearInvite() {
        setInviteInfo(null);
    }

    public void setInviteInfo(CpInviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }
}
