package com.pelmebex.core.room.pk.bean;

import java.util.List;

import lombok.Data;

/**
 * @file : PKRecordInfo
 * @description : PK记录内容
 */
@Data
public class PKRecordInfo {
    // PK ID
    private String pkId;
    // PK 模式
    private int pkMode;
    // PK 投票模式
    private int voteMode;
    // PK 时长
    private long duration;
    // PK 创建时间
    private long createTime;
    // 开始游戏时间
    private long beginTime;
    // 结束游戏时间
    private long endTime;
    // PK结果
    private int result;
    // 队伍
    private List<PKTeamInfo> teams;
    // 房间ID
    private String roomUid;
    // 操作人ID
    private String operUid;
}
