/*
 * Lombok data holder pairing a list of HTeamMember entries with a total count and separate mute
 * and manager counts.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.util.List;

import lombok.Data;

@Data
public class ListHTeamMember {

    /**
     * members
     */
    private List<HTeamMember> members;

    /**
     * count
     */
    private int count;

    /**
     * muteCount
     */
    private int muteCount;

    /**
     * managerCount
     */
    private int managerCount;
}
