/*
 * Declares the string keys used for statistics event parameters, including the operator and target
 * user ids of a kick.
 */
package com.pelmebex.core.statistic;

public interface StatLogKey {
    String EVENT_ID = "event_id";
    String EVENT_TYPE = "event_type";
    String EVENT_KICK = "event_kick";
    String EVENT_KICKED = "event_kicked";
    //操作者
    String USER_ID_KICK = "handleUid";
    //被操作者
    String USER_ID_KICKED = "uid";
    String ROOM_ID = "room_id";
    String Gift_channel = "Gift_channel";
}
