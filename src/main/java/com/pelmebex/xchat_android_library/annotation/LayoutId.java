/*
 * Annotation kept at runtime and allowed only on types; it carries one int that reflection reads
 * as value() on the annotated class.
 */
package com.pelmebex.xchat_android_library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    int value();
}
