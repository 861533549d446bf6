/*
 * Holds sign-in results; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

/**
  * 签到信息
  */
@Data
public class SignInfo {

    private long signGoldNum; //签到获得的金币数

    private String prizeName; //奖品名称

    private int replenishSignNum; //可补签次数
}
