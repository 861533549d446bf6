package com.pelmebex.core.family.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

// 家族信息
@Data
public class FamilyInfo implements Serializable {
    /**
     * Sentinel for "not in a family"; it is a non-empty string, so a check for null or empty alone
     * will treat it as a real family ID.
     */
    public static final String NO_FAMILY_ID = "0";//没有加入家族时
    public static final int LEVEL_PATRIARCH = 10;         // 族长
    public static final int LEVEL_MEMBER = 0;         // 成员
    public static final int STATUS_NOT_IN_FAMILY = 0;         // 未入驻家族
    public static final int STATUS_IN_FAMILY = 1;         // 入驻家族
    public static final int VERIFY_OFF = 0;         // 关闭申请入驻家族
    public static final int VERIFY_ON = 1;         // 需要通过验证

    private String familyId;            //家族ID
    private String familyName;          //家族名称
    private String familyIcon;          //家族头像
    private String background;          // 显示背景
    /**
     * Compare against LEVEL_PATRIARCH (10) or LEVEL_MEMBER (0); these values must stay equal to
     * the FamilyMemberInfo constants.
     */
    private int position; //角色,10:族长
    private int memberCount; //家族成员数
    private int enterStatus; //入驻状态,0:未入驻家族;1:已入驻家族
    private double familyMoney;    //家族货币余额
    private String moneyName;            //家族货币名称
    /**
     * Any value above zero means applications need approval, so VERIFY_ON is not the only value
     * that turns approval on.
     */
    private int verifyType;//>0:需要通过验证
    private boolean openMoney;//开启货币
    private boolean openGame;//开启游戏
    private double redPacketRate;//红包抽成
    private double gameRate;//游戏税率
    private FamilyMemberInfo leader;//族长
    private List<FamilyGameInfo> games;//游戏列表
    private List<FamilyMemberInfo> members;//成员列表
    private List<FamilyGroupInfo> groups;//分组列表
}
