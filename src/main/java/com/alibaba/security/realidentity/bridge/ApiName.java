/*
 * Retained at run time so that ApiBase.getApiName can read it through reflection; without the
 * annotation the class name is used.
 */
package com.alibaba.security.realidentity.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The api name(s), comma separated, that the page calls an api by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiName {
    String value();
}
