// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.impl.TeamImpl;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamService {
    public Team queryTeamBlock(String teamId) {
        return NimCore.get().team(teamId);
    }

    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        TeamImpl t = NimCore.get().teamImpl(teamId);
        return t == null ? null : NimCore.get().teamMember(t, account);
    }
}
