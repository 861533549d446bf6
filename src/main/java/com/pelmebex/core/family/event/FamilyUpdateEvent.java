/*
 * Carries a FamilyInfo together with a change kind taken from the three TYPE_ constants.
 */
package com.pelmebex.core.family.event;

import com.pelmebex.core.family.bean.FamilyInfo;

import lombok.Data;

/**
 * 家族信息更新 event
 */
@Data
public class FamilyUpdateEvent {
    public final static int TYPE_UPDATE = 1;
    public final static int TYPE_EXIT = 2;
    public final static int TYPE_DISBAND = 3;

    /**
     * Starts at -1, which matches no TYPE_ constant until setType is called.
     */
    private int type = -1;
    private FamilyInfo familyInfo;

    public FamilyUpdateEvent(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }
}
