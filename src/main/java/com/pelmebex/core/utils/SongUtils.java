/*
 * Builds song ids marked with a fixed prefix and tests ids for that prefix.
 */
package com.pelmebex.core.utils;

import com.pelmebex.xchat_android_library.utils.UUIDUtils;

public class SongUtils {
    public static final String PREFIX = "third_";

    public static String generateThirdPartyId() {
        return "third_".concat(UUIDUtils.getUUID());
    }

    public static boolean isThirdPartyId(String songId) {
        // Returns false for a null id.
        return songId != null && songId.startsWith("third_");
    }
}
