/*
 * Response wrapper pairing a list of team members with a count; Lombok @Data generates the
 * accessors.
 */
package com.pelmebex.core.team.bean;

import java.util.List;

import lombok.Data;

@Data
public class RespTeamMemberInfo {
    private List<TeamMemberInfo> memberList;
    private int count; //家族成员数量
}
