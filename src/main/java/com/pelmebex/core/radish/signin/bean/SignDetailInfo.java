package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

/**
  * 签到信息
  */
@Data
public class SignDetailInfo {

    public static final int FLAG_DRAW_GOLD_UN_OPEN = 0; //抽奖未开启

    public static final int FLAG_DRAW_GOLD_OPEN_UN_DRAW = 1; //抽奖开启未抽奖

    public static final int FLAG_DRAW_GOLD_OPEN_DRAW = 2; //抽奖已抽奖

    private int isSignRemind; //是否显示签到提醒 0=否，1=是

    private int isSign; //是否已签到 0=否，1=是

    /**
     * Holds one of the FLAG_DRAW_GOLD_* constants above.
     */
    private int isDrawGold; //是否发起抽奖0=未开启，1=开启未抽奖，2=已抽奖

    private int drawGoldNum; //可抽奖签到次数

    private int showGoldNum; //待显示的可抽奖签到次数

    private int totalDay; //签到的天数

    private String drawGoldDate; //可抽奖签到时间

    private String signPrizeName; //签到奖品名称

    private int signPrizeNum; //签到奖品数量

    private int todaySignDay; //当前是第几天签到

    private boolean needSignDialog; //是否需要弹出签到 false=否，true=是

    private String prizeDays; //奖励签到天数

    private String showText; //签到说明

    private boolean canReplenishSign; //是否能补签 false=否，true=是

    public boolean getSignRemind() {
        return isSignRemind == 1;
    }

    /**
     * Only the value 1 counts as signed; any other int, not just 0, reads as false.
     */
    public boolean isSign() {
        return isSign == 1;
    }

    /**
     * True only for FLAG_DRAW_GOLD_OPEN_UN_DRAW; a value of 2 (already drawn) or 0 (not open)
     * gives false.
     */
    public boolean getDrawGold() {
        return isDrawGold == FLAG_DRAW_GOLD_OPEN_UN_DRAW;
    }
}
