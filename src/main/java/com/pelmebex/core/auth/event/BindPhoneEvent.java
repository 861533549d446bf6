/*
 * Field-less marker event; Lombok @Data generates equals, hashCode and toString for it.
 */
package com.pelmebex.core.auth.event;

import lombok.Data;

@Data
public class BindPhoneEvent {
}
