/*
 * Event pairing a gift id with a send count, both required by its only constructor.
 */
package com.pelmebex.core.gift.event;

import lombok.Data;

@Data
public class UpdateKnapEvent {
    private int giftId;
    private int sendNumber;

    public UpdateKnapEvent(int giftId, int sendNumber) {
        this.giftId = giftId;
        this.sendNumber = sendNumber;
    }
}
