// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoavkit2.soundlevel;

/** Told each cycle of the played streams' and the captured sound levels. */
public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevels);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevel);
}
