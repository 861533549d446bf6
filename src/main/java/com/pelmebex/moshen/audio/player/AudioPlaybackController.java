/*
 * Singleton that owns one AudioPlayer2 and records how it was interrupted, so that a later resume
 * can continue it. pause stores 2 when it paused active playback and 1 when it halted a player
 * that was still preparing. resume reads that code to either resume or replay from the start,
 * reports the code to its callback, and then resets it to 0. createPlayer must run on the
 * singleton first, because pause and resume reach the player through getInstance with no null
 * check.
 */
package com.pelmebex.moshen.audio.player;

/**
 * Global controller that owns an {@link AudioPlayer2} instance.
 */
public class AudioPlaybackController {

    private int state = 0;
    private AudioPlayer2 player;

    private static final class InstanceHolder {
        public static final AudioPlaybackController INSTANCE = new AudioPlaybackController();
    }

    public static AudioPlaybackController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AudioPlayer2 getPlayer() {
        return player;
    }

    public void createPlayer() {
        this.player = new AudioPlayer2();
        player.init();
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public void pause(PauseCallback callback) {
        if (getInstance().getPlayer().isPlaying()) {
            getInstance().getPlayer().pause();
            state = 2;
        } else if (getInstance().getPlayer().isPreparing()) {
            getInstance().getPlayer().halt();
            state = 1;
        }

        if (callback != null) {
            callback.onResult(state);
        }
    }

    public void resume(ResumeCallback callback) {
        if (state == 2) {
            getInstance().getPlayer().resume();
        } else if (state == 1) {
            getInstance().getPlayer().replay();
        }

        if (callback != null) {
            callback.onResult(state);
        }

        state = 0;
    }

    public interface PauseCallback {
        void onResult(int oldStatus);
    }

    public interface ResumeCallback {
        void onResult(int newStatus);
    }
}
