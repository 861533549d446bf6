package com.pelmebex.core.luckymoney;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 领取明细及红包信息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class LuckyMoneyRecordsInfo {

    /** 红包信息*/
    private LuckyMoneyInfo redPacket;
    /** 领取明细*/
    private List<LuckyMoneyUserInfo> records;
}
