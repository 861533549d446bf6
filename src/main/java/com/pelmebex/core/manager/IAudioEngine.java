/*
 * Contract that every voice engine implements: channel join, rejoin and leave, microphone and
 * remote mute, audio file mixing with volume and playback control, role switching, loopback and
 * cross-room connection. AudioEngineManager forwards calls to it, and BaseEngine supplies the
 * flag-based getters.
 */
package com.pelmebex.core.manager;

public interface IAudioEngine {

    void enterChannel(long channelId, long uid);

    void reEnterChannel(long channelId, long uid);

    void leaveChannel();

    void resetChannel();

    void adjustRecordingSignalVolume(int volume);

    void adjustAudioMixingVolume(int volume);

    /**
     * The mixing methods return an int status from the engine; AudioEngineManager substitutes 0
     * when no engine exists.
     */
    int startAudioMixing(String filePath, boolean loopback, int cycle);

    void setChatRoomOnlineStatus(boolean online);

    int stopAudioMixing();

    int pauseAudioMixing();

    int resumeAudioMixing();

    int getAudioMixingDuration();

    int getAudioMixingCurrentPosition();

    boolean isAudienceRole();

    void setMute(boolean enable);

    void setRemoteMute(boolean enable);

    void setRemoteMute(long uid, boolean enable);

    boolean isMute();

    boolean isRemoteMute();

    void switchLoopBack(boolean enable);

    boolean isEnableLoopBack();

    /**
     * Role is one of BaseEngine.ROLE_BROADCASTER (1) or ROLE_AUDIENCE (2).
     */
    boolean setRole(int role);

    void setASMRMode(boolean enable);

    void connectOtherRoom(String token, long channelId);

    void disconnectOtherRoom();

}
