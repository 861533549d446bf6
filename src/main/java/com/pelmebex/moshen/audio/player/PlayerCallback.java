package com.pelmebex.moshen.audio.player;

/**
 * Callback interface describing playback lifecycle events.
 */
public interface PlayerCallback {
    /**
     * Called when playback is starting.
     */
    void onStart();

    /**
     * Called after the audio has been prepared.
     */
    void onPrepared();

    /**
     * Called when playback finished naturally.
     */
    void onCompletion();

    /**
     * Called periodically with the current position in milliseconds.
     */
    void onPlaying(long position);

    /**
     * Called when an error happens during playback.
     */
    void onError(String message);
}
