/*
 * Carries one int status; Lombok generates equals, toString and chainable setters.
 */
package com.pelmebex.core.certification.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@EqualsAndHashCode
@ToString
@Data
@Accessors(chain = true)
public class CertificationResultEvent {

    private int status;
}
