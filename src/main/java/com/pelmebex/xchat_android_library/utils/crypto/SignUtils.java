/*
 * Example: sign("a=1") digests "a=1&key=" plus SIGN_KEY and upper-cases the 32 hex digits;
 * Locale.US keeps the case mapping independent of the device language.
 */
package com.pelmebex.xchat_android_library.utils.crypto;

import java.util.Locale;

/**
 * Signs a text as the upper-case MD5 hex of text + "&key=" + the app's sign key, the same form
 * as the request sign (sorted params + "&key=" + key).
 */
public class SignUtils {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String sign(String text) {
        return HashUtils.digest(text + "&key=" + SIGN_KEY).toUpperCase(Locale.US);
    }
}
