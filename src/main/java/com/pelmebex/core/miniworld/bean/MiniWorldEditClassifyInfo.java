/*
 * Lombok data holder for one world type entry: id, name, two picture fields, order number and
 * creation time.
 */
package com.pelmebex.core.miniworld.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldEditClassifyInfo {
    private int id;
    private String typeName;
    private String pict;
    private String tagPic;
    private int seqNo;
    private long createTime;
}
