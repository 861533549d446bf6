package com.pelmebex.core.initial.bean;

import lombok.Data;

/**
 * desc   : 宝箱模块
 */
@Data
public class BoxInfo {


    /**
     * openBoxSwitchLevelNo : 开启宝箱所需的用户等级
     */
    private int openBoxSwitchLevelNo;

}
