/*
 * A plain Lombok @Data holder for two ChargeBean lists and a default pay value, not a
 * ServiceResult.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.pay.bean.ChargeBean;

import java.util.List;

import lombok.Data;

@Data
public class ChargeListResult  {
    List<ChargeBean> list;
    List<ChargeBean> bigList;
    private int defaultPay;
}
