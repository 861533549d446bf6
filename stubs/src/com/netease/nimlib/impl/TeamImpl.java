// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A team as the server keeps it; the app sees a snapshot for its own account. */
public class TeamImpl {
    final String id;
    final String name;
    final String owner;
    /** The server's extension (getExtServer): the team's type as the backend made it, {"type":n}. */
    final String extServer;
    final Set<String> members = new LinkedHashSet<>();
    final Set<String> muted = new LinkedHashSet<>();
    final long createdAt = System.currentTimeMillis();

    TeamImpl(String id, String name, String owner, int type) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.extServer = "{\"type\":" + type + "}";
    }

    Team viewFor(final String account) {
        final boolean mine = account != null && members.contains(account);
        final int count = members.size();
        return new Team() {
            @Override public String getId() { return id; }
            @Override public String getName() { return name; }
            @Override public String getIcon() { return null; }
            // Every team here reports type Advanced, no icon and notify type All, whatever it was
            // made with; in the SDK these come from the team's own settings.
            @Override public TeamTypeEnum getType() { return TeamTypeEnum.Advanced; }
            @Override public String getCreator() { return owner; }
            @Override public String getExtServer() { return extServer; }
            @Override public int getMemberCount() { return count; }
            @Override public boolean isMyTeam() { return mine; }
            @Override public TeamMessageNotifyTypeEnum getMessageNotifyType() { return TeamMessageNotifyTypeEnum.All; }
        };
    }

    TeamMember member(final String account) {
        if (!members.contains(account)) return null;
        final boolean mute = muted.contains(account);
        // Members here are only Owner or Normal, never Manager, and each one's join time is the
        // team's creation time and its invitor is the owner, unlike the SDK.
        final TeamMemberType type = account.equals(owner) ? TeamMemberType.Owner : TeamMemberType.Normal;
        return new TeamMember() {
            @Override public String getTid() { return id; }
            @Override public String getAccount() { return account; }
            @Override public TeamMemberType getType() { return type; }
            @Override public String getTeamNick() { return null; }
            @Override public boolean isInTeam() { return true; }
            @Override public Map<String, Object> getExtension() { return null; }
            @Override public boolean isMute() { return mute; }
            @Override public long getJoinTime() { return createdAt; }
            @Override public String getInvitorAccid() { return owner; }
        };
    }
}
