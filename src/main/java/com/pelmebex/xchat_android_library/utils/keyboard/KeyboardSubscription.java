package com.pelmebex.xchat_android_library.utils.keyboard;

/**
 * basic keyboard subscription
 */
public interface KeyboardSubscription {
}
