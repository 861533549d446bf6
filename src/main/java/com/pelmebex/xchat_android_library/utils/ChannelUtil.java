/*
 * A second name for ChannelUtils.getChannel, returning exactly its result.
 */
package com.pelmebex.xchat_android_library.utils;

public class ChannelUtil {
    public static String getChannel() {
        return ChannelUtils.getChannel();
    }
}
