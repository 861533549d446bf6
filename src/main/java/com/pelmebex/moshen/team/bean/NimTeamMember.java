/*
 * A mutable TeamMember implementation in which only the account, team id, member type, team
 * nickname and in-team flag can be set. The inviter, extension, mute flag and join time always
 * return fixed values.
 */
package com.pelmebex.moshen.team.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

public class NimTeamMember implements TeamMember {
    private String account;
    private String tid;
    private TeamMemberType type;
    private String teamNick;
    private boolean isInTeam;


    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Always an empty inviter account, just as getExtension returns null, isMute returns false and
     * getJoinTime returns 0.
     */
    @Override
    public String getInvitorAccid() {
        return "";
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        return isInTeam;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public long getJoinTime() {
        return 0;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    /**
     * Backs isInTeam. The field defaults to false until this is called.
     */
    public void setInTeam(boolean inTeam) {
        isInTeam = inTeam;
    }
}
