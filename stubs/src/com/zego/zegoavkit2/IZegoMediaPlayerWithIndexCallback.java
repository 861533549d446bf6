// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

/** Told of a media player's events, with the player's index. */
public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int index);

    void onPlayPause(int index);

    void onPlayStop(int index);

    void onPlayResume(int index);

    void onPlayError(int index, int errorCode);

    void onVideoBegin(int index);

    void onAudioBegin(int index);

    void onPlayEnd(int index);

    void onBufferBegin(int index);

    void onBufferEnd(int index);

    void onLoadComplete(int index);

    void onReadEOF(int index);

    void onSeekComplete(int index, long timestamp, int errorCode);

    void onSnapshot(Bitmap bitmap, int index);

    void onProcessInterval(long timestamp, int index);
}
