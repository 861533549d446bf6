// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoaudioroom;

/** A delegate slot of ZegoAudioRoom that this app only ever clears. */
public interface ZegoAudioRecordDelegate {
}
