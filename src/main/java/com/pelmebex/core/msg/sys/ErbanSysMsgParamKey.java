/*
 * String constants naming parameter keys: action type, plus invite, world and family identifiers.
 */
package com.pelmebex.core.msg.sys;

/**
 * 参数KEY值
 */
public class ErbanSysMsgParamKey {

    public static final String ACTION_TYPE = "actionType";
    public static final String INVITE_ID = "inviteId";
    public static final String WORLD_ID = "worldId";
    public static final String FAMILY_ID = "familyId";
}
