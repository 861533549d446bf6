/*
 * Event object carrying one hide flag, fixed at construction but changeable through Lombok
 * setters.
 */
package com.pelmebex.core.gift.event;

import lombok.Data;

@Data
public class HideCarEffectEvent {
    private boolean isHide;

    public HideCarEffectEvent(boolean isHide) {
        this.isHide = isHide;
    }
}
