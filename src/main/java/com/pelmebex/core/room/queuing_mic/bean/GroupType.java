/*
 * Integer codes for a member's group type; MALE aliases NORMAL, so both equal 1.
 */
package com.pelmebex.core.room.queuing_mic.bean;

public interface GroupType {

    int NORMAL = 0x01;

    int MALE = NORMAL;

    int FEMALE = 0x02;
}
