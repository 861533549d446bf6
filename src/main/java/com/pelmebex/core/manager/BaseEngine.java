/*
 * Common state for concrete engines: volatile mute, remote-mute, loopback, role and music-playing
 * flags plus channel details. It answers the role and mute getters from those flags. Subclasses
 * implement the rest of IAudioEngine and are expected to keep the flags current.
 */
package com.pelmebex.core.manager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEngine implements IAudioEngine {

    /**
     * Role codes passed to IAudioEngine.setRole; AudioEngineManager uses ROLE_AUDIENCE after
     * joining.
     */
    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 2;

    public volatile boolean isMute = false;
    public volatile boolean isRemoteMute;

    protected volatile boolean enableLoopBack = false;

    protected volatile boolean isAudienceRole;

    public volatile boolean isMusicPlaying = false;

    public boolean needRecord;

    public long uid;

    public volatile boolean inRoom;

    protected long channelId;

    public List<Integer> speakQueueMembersPosition = new ArrayList<>();

    @Override
    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isRemoteMute() {
        return isRemoteMute;
    }

    /**
     * Only records the flag here.
     */
    @Override
    public void switchLoopBack(boolean enable) {
        this.enableLoopBack = enable;
    }
}
