/*
 * Lombok data holder pairing a list of PK records with a separately stored count.
 */
package com.pelmebex.core.room.pk.bean;

import java.util.List;

import lombok.Data;

@Data
public class PKRecordListInfo {
    // 记录信息
    private List<PKRecordInfo> records;
    // PK记录总数
    private int count;
}
