/*
 * Serializable Lombok @Data bean for one room history entry: ids as long, a title, an avatar, an
 * update timestamp and a validity flag.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoomHistoryInfo implements Serializable {
    private long roomUid;
    private long roomId;
    private long erbanNo;
    private long updateTime;
    private String title;
    private String avatar;
    private boolean valid;//是否有效

}
