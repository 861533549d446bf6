/*
 * Lombok @Data bean holding the three text fields of an Alipay answer.
 */
package com.pelmebex.core.pay.bean.alipay;

import lombok.Data;

/**
 * What the Alipay client answered for a payment: its status code, result and memo.
 */
@Data
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;
}
