/*
 * Carries a ranking page as a count plus a list of ranked families.
 */
package com.pelmebex.core.family.bean.response;

import java.util.List;

import lombok.Data;

@Data
public class RespFamilyRankList {
    /**
     * These constants name which week a ranking covers, but no field in this class stores that
     * choice.
     */
    public static final int TYPE_LAST_WEEK = 1;
    public static final int TYPE_THIS_WEEK = 2;

    private int count;
    private List<RankingFamilyInfo> familys;
}
