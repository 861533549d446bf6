package com.pelmebex.core.room.pk.bean;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals and hashCode over every field, including the mutable
 * teams list and sendGiftUids map.
 */
@Data
public class RoomPkData {

    public static final int PK_MODE_SOLO = 1; // 个人
    public static final int PK_MODE_TEAM = 2; // 团队

    public static final int PK_STATUS_BEFORE_PK = 1; // PK采访
    public static final int PK_STATUS_IN_PK = 2; // PK中
    public static final int PK_STATUS_AFTER_PK = 3; // PK结束
    /**
     * Status 4 is a separate value from 3, so code checking for a finished PK must test both.
     */
    public static final int PK_STATUS_TERMINAL_PK_BEFORE_END = 4; // 终止PK(PK中)

    public static final int VOTE_MODE_GIFT = 1; // 礼物个数
    public static final int VOTE_MODE_PERSON = 2; // 送礼人数

    /**
     * Only the draw value of result is named here; any nonzero result is read as a non-draw
     * outcome.
     */
    public static final int PK_RESULT_DRAW = 0;


    private String pkId; // PK id
    private int pkMode; // PK模式 1个人 2团队
    private int voteMode; // 1礼物个数 2送礼人数
    private long roomUid; // 房间号
    private long operUid;// 创建人id
    private long duration;// 时长(精确到秒)
    private long beginTime;// 开始时间(服务器时间精确到毫秒)
    private long endTime;// 结束时间
    private long createTime; // 创建时间
    private List<PKTeamInfo> teams; // 队伍
    private int result; // PK结果 0则平局
    private int pkStatus; // 1 PK采访 2 PK中 3 PK结束 4 终止PK(PK中)
    /**
     * Only meaningful while pkStatus is 2; in other states the value carries no valid countdown.
     */
    private long curPkTimeUntilEnd;// 当前服务器时间到PK结束的时长(pkStatus==2才会返回有效数据)
    private Map<Integer, Map<Long, Set<Long>>> sendGiftUids;
}
