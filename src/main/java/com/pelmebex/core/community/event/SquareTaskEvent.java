/*
 * Field-less event type; its @Data-generated equals treats any two instances as equal.
 */
package com.pelmebex.core.community.event;

import lombok.Data;

@Data
public class SquareTaskEvent {
}
