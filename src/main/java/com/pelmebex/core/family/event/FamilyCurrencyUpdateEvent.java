/*
 * Event bean carrying one currentMoney amount as a double.
 */
package com.pelmebex.core.family.event;

import lombok.Data;

@Data
public class FamilyCurrencyUpdateEvent {
    private double currentMoney;
}
