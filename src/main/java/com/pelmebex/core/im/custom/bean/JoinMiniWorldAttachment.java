/*
 * Holds the mini-world info, user info and joined flag for a mini-world join notice. The
 * no-argument constructor fixes the header type to CUSTOM_MSG_MINI_WORLD and the subtype to
 * CUSTOM_MSG_GROUP_CHAT_ROOM_JOIN_TIP by delegating to the two-argument constructor.
 */
package com.pelmebex.core.im.custom.bean;

import com.pelmebex.core.miniworld.bean.MiniWorldInWorldInfo;
import com.pelmebex.core.user.bean.UserInfo;

public class JoinMiniWorldAttachment extends CustomAttachment {
    private MiniWorldInWorldInfo miniWorldInfo;
    private UserInfo userInfo;
    private boolean joined;

    public JoinMiniWorldAttachment() {
        this(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_GROUP_CHAT_ROOM_JOIN_TIP);
    }

    public MiniWorldInWorldInfo getMiniWorldInfo() {
        return miniWorldInfo;
    }

    public void setMiniWorldInfo(MiniWorldInWorldInfo miniWorldInfo) {
        this.miniWorldInfo = miniWorldInfo;
    }



    @Override
    public String toString() {
        // Prints all three fields, relying on each field's own toString.
        return "JoinMiniWorldAttachment{" +
                "miniWorldInfo=" + miniWorldInfo +
                ", userInfo=" + userInfo +
                ", joined=" + joined +
                '}';
    }

    public JoinMiniWorldAttachment(int type, int subType) {
        super(type, subType);
    }





}
