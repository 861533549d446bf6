/*
 * Event object carrying one DecorationInfo. Lombok adds accessors and a no-argument constructor
 * beside the one-argument one.
 */
package com.pelmebex.core.decoration;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DecorationInfoEvent {
    public DecorationInfoEvent(DecorationInfo decorationInfo) {
        this.decorationInfo = decorationInfo;
    }

    private DecorationInfo decorationInfo;
}
