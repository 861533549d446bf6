/*
 * Gives every IZegoMediaPlayerWithIndexCallback method an empty body, so a subclass overrides only
 * what it needs. ZegoEngineManager subclasses it to turn the end of playback into an
 * audio-mixing-finished room event. Each callback receives the index of the player it came from.
 */
package com.pelmebex.core.manager.zego;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

public class ZegoMediaPlayerCallbackWrapper implements IZegoMediaPlayerWithIndexCallback {
    @Override
    public void onPlayStart(int index) {

    }

    @Override
    public void onPlayPause(int index) {

    }

    @Override
    public void onPlayStop(int index) {

    }

    @Override
    public void onPlayResume(int index) {

    }

    @Override
    public void onPlayError(int index, int errorCode) {

    }

    @Override
    public void onVideoBegin(int index) {

    }

    @Override
    public void onAudioBegin(int index) {

    }

    /**
     * Empty here; the engine's override calls super before posting
     * METHOD_ON_AUDIO_MIXING_FINISHED, so code added here runs each time a mixing track ends.
     */
    @Override
    public void onPlayEnd(int index) {

    }

    @Override
    public void onBufferBegin(int index) {

    }

    @Override
    public void onBufferEnd(int index) {

    }

    @Override
    public void onLoadComplete(int index) {

    }

    @Override
    public void onReadEOF(int index) {

    }

    @Override
    public void onSeekComplete(int index, long timestamp, int errorCode) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }

    @Override
    public void onProcessInterval(long timestamp, int index) {

    }
}
