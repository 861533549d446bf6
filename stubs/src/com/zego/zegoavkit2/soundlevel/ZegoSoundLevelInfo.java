// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoavkit2.soundlevel;

/** The sound level (0 to 100) of a stream. */
public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
