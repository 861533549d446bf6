/*
 * Holds a room uid and the award type, name and url for one room-search entry; Lombok generates
 * the accessors.
 */
package com.pelmebex.core.room.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述:房间搜索-控制是否显示公屏入场抢劫
 */
@Data
public class SearchHijackInfo {
    private String roomUid;
    private AwardInfo awardVo;
    @Data
    public static class AwardInfo implements Serializable{
        private String awardType;
        private String awardName;
        private String awardUrl;
    }
}
