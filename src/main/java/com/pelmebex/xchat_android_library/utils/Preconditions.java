/*
 * Null check that returns its argument, so a value can be checked and assigned in one expression;
 * the private constructor keeps the class from being instantiated.
 */
package com.pelmebex.xchat_android_library.utils;

public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws a NullPointerException with the given message when the reference is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
