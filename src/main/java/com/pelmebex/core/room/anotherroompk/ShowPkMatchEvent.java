/*
 * Lombok data event holding the PK match start time as a long.
 */
package com.pelmebex.core.room.anotherroompk;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ShowPkMatchEvent {
    private long pkMatchStartTime;
}
