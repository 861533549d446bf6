package com.pelmebex.core.pay.event;

import com.pelmebex.core.pay.bean.FirstChargeReward;

import java.util.ArrayList;

import lombok.Data;

/**
 * 首冲优惠的事件
 */
@Data
public class FirstChargeEvent {
    //    充值标题
    private String chargeProdTitle;
    //    奖励信息
    private ArrayList<FirstChargeReward> firstChargeRewardList;
}
