/*
 * Event carrying one flag about PK state.
 */
package com.pelmebex.core.room.pk.event;

import lombok.Data;

@Data
public class PKStateEvent {
    /**
     * Lombok names this field's accessors isCreate() and setCreate().
     */
    private boolean isCreate;
}
