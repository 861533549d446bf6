/*
 * Single-method callback interface that signals completion through a no-argument onDone.
 */
package com.pelmebex.moshen.audio.player;

public interface ReleaseCallback {
    void onDone();
}
