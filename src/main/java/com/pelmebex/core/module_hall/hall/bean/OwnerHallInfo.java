/*
 * Describes a hall a user owns or belongs to, together with its group chats. The public chat is
 * the first entry in groupChats whose type is 1. The id, team id and presence accessors all derive
 * from that one lookup, which rescans the list on every call.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OwnerHallInfo implements Serializable {

    /**
     * hall id
     */
    private long hallId;

    /**
     * hall name
     */
    private String hallName;

    /**
     * whether the user is in the hall
     */
    private boolean inHall;
    /**
     * group chat list
     */
    private List<HTeamInfo> groupChats;

    /**
     * 获取公聊id，如果有的话
     * @return 0 代表没有
     */
    public long getPublicChatId(){
        HTeamInfo teamInfo = getPublicChat();
        // Zero when the list is null or holds no type-1 chat.
        return teamInfo == null ? 0:teamInfo.getChatId();
    }

    /**
     * 获取公聊的网易id，没有就给空字符串
     * @return 网易id
     */
    public String getPublicTeamId(){
        HTeamInfo teamInfo = getPublicChat();
        // Returns an empty string rather than null when no public chat is found.
        return teamInfo == null ? "":teamInfo.getTid();
    }

    /**
     * 判断是否有公聊
     */
    public boolean isHasPublicChat() {
        HTeamInfo teamInfo = getPublicChat();
        return teamInfo != null && teamInfo.getType() == 1;
    }
    /**
     * 获取公聊
     */
    public HTeamInfo getPublicChat() {
        // A null list is treated the same as one with no public chat.
        if (groupChats == null) {
            return null;
        }

        for (HTeamInfo teamInfo : groupChats) {
            if (teamInfo.getType() == 1) {
                return teamInfo;
            }
        }


        return null;
    }
}
