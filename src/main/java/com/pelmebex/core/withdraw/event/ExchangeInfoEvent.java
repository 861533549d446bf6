/*
 * Lombok generates a constructor taking the ExchangerInfo, along with accessors, equals, hashCode
 * and toString.
 */
package com.pelmebex.core.withdraw.event;

import com.pelmebex.core.withdraw.bean.ExchangerInfo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Posted after a successful exchange, with the exchange's result.
 */
@Data
@AllArgsConstructor
public class ExchangeInfoEvent {
    private ExchangerInfo exchangerInfo;
}
