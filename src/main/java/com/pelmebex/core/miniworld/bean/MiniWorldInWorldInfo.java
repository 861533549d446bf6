/*
 * Lombok data holder pairing a world's id and name with an inWorld flag.
 */
package com.pelmebex.core.miniworld.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldInWorldInfo {
    private long worldId;
    private String worldName;
    private boolean inWorld;
}
