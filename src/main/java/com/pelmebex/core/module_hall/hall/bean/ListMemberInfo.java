/*
 * Lombok data holder pairing a list of MemberInfo entries with a separate count.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.util.List;

import lombok.Data;

@Data
public class ListMemberInfo {

    /**
     * members
     */
    private List<MemberInfo> members;

    /**
     * count
     */
    private int count;
}
