/*
 * Static helper whose releaseListener takes a callback and has an empty body.
 */
package com.pelmebex.moshen.audio.player;

public final class AudioListenerUtil {

    public static void releaseListener(PlayerCallback listener) {
    }
}
