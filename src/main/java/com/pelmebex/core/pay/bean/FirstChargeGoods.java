package com.pelmebex.core.pay.bean;

import java.util.ArrayList;

import lombok.Data;

/**
 * (新用户任务)限时任务流程弹窗信息
 */
@Data
public class FirstChargeGoods {
    // 根据是否充值完成 展示不同金额UI效果
    /**xxx钻石*/
    private String chargeMoney;
    /**充值内容,价格*/
    private String chargeProdDesc;
    /**prod_id */
    private String chargeProdId;
    /**充值标题 xxx元 NNN钻石*/
    private String chargeProdTitle;
    /**充值成功奖励*/
    private ArrayList<FirstChargeReward> firstChargeRewardList;
    /**赠送礼物xxx金币*/
    private String giveMoney;
    /**是否完成充值(true:展示第二套（带赠送奖励）UI效果)*/
    private boolean finishCharge;

}
