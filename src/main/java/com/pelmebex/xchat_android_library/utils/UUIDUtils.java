/*
 * Makes ids from UUID.randomUUID, a fresh random version-4 value on every call, with the dashes
 * stripped.
 */
package com.pelmebex.xchat_android_library.utils;

import java.util.UUID;

/**
 * Random unique ids, e.g. for songs added from local files.
 */
public class UUIDUtils {

    /**
     * A random UUID as 32 hex digits without dashes.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
