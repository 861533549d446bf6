/*
 * Serializable Lombok data holder for a title id, its name and a sequence number.
 */
package com.pelmebex.core.home.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TagListInfo implements Serializable {

    private long titleId;
    private String titleName;
    private long seqNo;

}
