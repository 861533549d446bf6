/*
 * Lombok @Data bean holding one order string, serializable so it can travel in a Bundle.
 */
package com.pelmebex.core.pay.bean.alipay;

import java.io.Serializable;

import lombok.Data;

/**
 * The Alipay order that the server built for a charge: the signed order string handed to the
 * Alipay client.
 */
@Data
public class AlipayInfo implements Serializable {
    private String orderString;
}
