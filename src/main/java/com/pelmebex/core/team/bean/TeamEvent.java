/*
 * Team event bean whose Lombok setters return this, so calls can be chained in one expression.
 */
package com.pelmebex.core.team.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TeamEvent {
    public static final int OP_DELETE_TEAM = 1;
    public static final int OP_QUIT_TEAM = 2;
    public static final int OP_UPDATE_MSG = 3;

    /**
     * Holds one of the OP_ codes above.
     */
    private int operation;
    private String msgUuid;
}
