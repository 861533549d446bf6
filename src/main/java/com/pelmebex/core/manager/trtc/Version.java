/*
 * Source-only annotation holding trtc and agora strings, both empty by default.
 */
package com.pelmebex.core.manager.trtc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Version {
    String trtc() default "";

    String agora() default "";
}
