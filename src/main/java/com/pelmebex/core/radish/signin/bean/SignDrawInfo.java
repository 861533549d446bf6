package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

/**
  * 签到抽奖信息
  */
@Data
public class SignDrawInfo {

    private long id; // 主键ID

    private long uid; // 用户ID

    private long roundId; // 当前是第几轮抽奖

    /**
     * Counts draws within the round given by roundId, not across rounds.
     */
    private long round; // 当前轮的抽奖次数

    /**
     * Gold won by this single draw.
     */
    private long goldNum; //抽中的金币数量

    private long goldPoolId; //金币池ID

    private int level; //等级

    private long createTime; //创建时间
}
