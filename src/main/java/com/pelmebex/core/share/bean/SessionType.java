/*
 * Maps integer session codes to the NIM SDK's SessionTypeEnum through a SparseArray filled once
 * when the class loads.
 */
package com.pelmebex.core.share.bean;

import android.util.SparseArray;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionType {
    public final static int NONE = 0;
    public final static int P2P = 1;
    public final static int TEAM = 2;
    public final static int SYSTEM = 3;
    public final static int CHAT_ROOM = 4;

    private static SparseArray<SessionTypeEnum> data = new SparseArray<>();

    static {
        data.put(NONE, SessionTypeEnum.None);
        data.put(P2P, SessionTypeEnum.P2P);
        data.put(TEAM, SessionTypeEnum.Team);
        data.put(SYSTEM, SessionTypeEnum.System);
        data.put(CHAT_ROOM, SessionTypeEnum.ChatRoom);
    }

    /**
     * Returns null for any code outside 0 to 4, because SparseArray.get yields null for a missing
     * key.
     */
    public static SessionTypeEnum get(int sType) {
        return data.get(sType);
    }
}
