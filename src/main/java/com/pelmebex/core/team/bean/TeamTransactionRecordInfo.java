/*
 * Holds one transaction in a group's list: the member's uid, nick and avatar, plus the amount,
 * time and source. Lombok @Data generates the accessors.
 */
package com.pelmebex.core.team.bean;

import lombok.Data;

@Data
public class TeamTransactionRecordInfo {
    private long uid;
    private String nick;
    private String avatar;
    private double amount;
    private long time;
    private String source;
}
