/*
 * Pairs a limit end time with the list of first-charge goods entries.
 */
package com.pelmebex.core.pay.bean;

import java.util.List;

import lombok.Data;

/**
 * (新用户任务)限时任务流程弹窗信息
 */
@Data
public class NewUserChargeInfo {

    private long limitEndTime;
    private List<FirstChargeGoods> limitFirstChargeTaskList;

}
