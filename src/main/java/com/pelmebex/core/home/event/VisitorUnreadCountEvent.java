/*
 * Lombok data class carrying a single visit count, which its all-arguments constructor sets.
 */
package com.pelmebex.core.home.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class VisitorUnreadCountEvent {
    private int visitNum;
}
