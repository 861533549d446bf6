/*
 * Holds a total count kept separately from the list of member records.
 */
package com.pelmebex.core.miniworld.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MiniWorldMemberListInfo implements Serializable {
    private int total;
    private List<MiniWorldMemberListMemberInfo> records;
}
