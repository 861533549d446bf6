/*
 * An activity class marks its layout id with this annotation. RUNTIME retention keeps it readable
 * through getAnnotation, and the TYPE target allows it only on classes.
 */
package com.pelmebex.xchat_android_library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout resource of an activity, read by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityLayout {
    int value();
}
