/*
 * The protected constructor lets only subclasses or the package create instances.
 */
package com.alibaba.security.realidentity.bridge;

/**
 * Base of the bridge's constant holders.
 */
public class BaseConstants {
    protected BaseConstants() {
    }
}
