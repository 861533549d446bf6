package com.pelmebex.core.share.bean;

import com.pelmebex.core.team.bean.TeamInfo;

/**
 * A team shared in an IM message.
 */
public class InAppSharingTeamInfo extends InAppSharingInfo<TeamInfo> {
}
