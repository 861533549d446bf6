// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoaudioroom;

/** Told whether the login to a room worked (0) or failed (an error code). */
public interface ZegoLoginAudioRoomCallback {
    void onLoginCompletion(int errorCode);
}
