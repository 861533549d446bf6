/*
 * Holds one task or achievement entry from the task list endpoints, with its progress, status,
 * navigation and prize fields.
 */
package com.pelmebex.core.radish.task.bean;

import lombok.Data;

@Data
public class TaskInfo {
    /**
     * Values of the status field, running from unfinished through finished to already claimed.
     */
    public static final int STATUS_UN_FINISH = 0; //任务未完成
    public static final int STATUS_FINISHED_NOT_RECEIVE = 1; //完成没有领取
    public static final int STATUS_HAS_RECEIVED = 2; //已领取

    /**
     * Values compared against skipType.
     */
    public static final int SHIP_TYPE_APP = 1; //跳转到APP

    public static final int SHIP_TYPE_TASK = 2;

    private long configId;
    /**
     * 文案配置数字
     */
    private String name;

    /**
     * 当前完成进度
     */
    private int current;

    /**
     * 当前任务目标
     */
    private int target;

    /**
     * 任务说明
     */
    private String description;

    /**
     * 0:未完成  1: 已完成， 等待领取 2: 已完成，已领取
     */
    private int status;

    /**
     * 1:跳转到APP
     * 2:跳转到新手任务
     */
    private int skipType;


    /**
     * 路由类型
     */
    private int routerType;

    /**
     * 排行饰品
     */
    private String prizeName;

    /**
     * 饰品天数
     */
    private int prizeNum;

    /**
     * 路由值
     */
    private String routerValue;
    /**
     * 饰品
     */
    private String prizeIcon;

    /**
     * 勋章
     */
    private String prizePic;
    /**
     * 流水提示
     */
    private String tips;

    /**
     * 是否支持领取
     */
    private int support;


    /**
     * 奖励类型
     */
    private int prizeType;

    /**
     * 奖励展示文案
     */
    private String prizeStr;

    private String stepPic;

    /**
     * Treats only support == 1 as supported; 0, the int default, and any other value give false.
     */
    public boolean isSupport() {
        return support == 1;
    }
}
