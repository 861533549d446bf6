/*
 * Lombok data holder carrying a single gold count, which defaults to zero.
 */
package com.pelmebex.core.pay.bean;

import lombok.Data;

@Data
public class GiveGoldResult {
    private int goldNum;
}
