/*
 * Singleton player that keeps one list, the current song and a stop/play/pause state. play starts
 * a song through AudioEngineManager's mixing, and playNext picks the following entry and calls
 * play. Whenever the engine reports that mixing has finished while playing, the constructor's
 * subscription calls playNext, so the list runs on by itself. Each state change posts its EventBus
 * event after the state field has been updated, so listeners can read getState() at once.
 */
package com.pelmebex.core.music.model;

import android.text.TextUtils;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.event.CurrentMusicUpdateEvent;
import com.pelmebex.core.music.event.MusicPauseEvent;
import com.pelmebex.core.music.event.MusicPlayingEvent;
import com.pelmebex.core.music.event.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The room's music player: plays the songs of the local music list through the audio engine's mixing
 * (AudioEngineManager), one after the other, and tells the screens by MusicPlayingEvent, MusicPauseEvent and
 * MusicStopEvent.
 */
public class PlayerModel extends BaseModel {

    /** getState(): nothing loaded, playing, paused. */
    public static final int STATE_STOP = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;

    /** play/playNext results: started, the file can't be played, the list is empty. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FILE_ERROR = -1;
    public static final int RESULT_EMPTY_LIST = -3;

    /**
     * Holder class: INSTANCE is built on the first get(), and class loading makes that
     * thread-safe.
     */
    private static final class Helper {
        private static final PlayerModel INSTANCE = new PlayerModel();
    }

    public static PlayerModel get() {
        return Helper.INSTANCE;
    }

    /**
     * setLocalMusicBeanList stores the given list itself, so later changes the caller makes to it
     * show here.
     */
    private List<LocalMusicBean> playerList = new ArrayList<>();
    private LocalMusicBean current;
    private int state = STATE_STOP;
    /**
     * Applied again on every song start, so a new song keeps the chosen mixing volume.
     */
    private int currentVolume = 100;
    private int currentRecordingVolume = 100;

    /**
     * Runs once for the singleton, so this subscription lasts as long as the process.
     */
    private PlayerModel() {
        // When the engine has played a song to its end, the next one starts.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .filter(event -> event.getEvent() == RoomEvent.METHOD_ON_AUDIO_MIXING_FINISHED)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // After pause or stop, a finish event starts nothing.
                    if (state == STATE_PLAY) {
                        playNext();
                    }
                });
    }

    /** The list that play(null) and playNext() go through (the list screen's own list). */
    public void setLocalMusicBeanList(List<LocalMusicBean> list) {
        // A null list becomes an empty one, so playNext answers RESULT_EMPTY_LIST instead of
        // failing.
        playerList = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMusicBean> getPlayerListMusicInfos() {
        return playerList;
    }

    public LocalMusicBean getCurrent() {
        return current;
    }

    public int getState() {
        return state;
    }

    public boolean isCurrent(LocalMusicBean music) {
        // Compares localId, not identity, so a bean from a reloaded list still counts as the
        // current song.
        return current != null && music != null && current.getLocalId() == music.getLocalId();
    }

    /**
     * Plays the song from its start; with null it resumes the paused song, or starts the list when none is loaded.
     */
    public int play(LocalMusicBean music) {
        // With null: no song loaded gives playNext; paused gives a resume; otherwise (playing) the
        // current song restarts from its start.
        if (music == null) {
            if (current == null) {
                return playNext();
            }
            if (state == STATE_PAUSE) {
                AudioEngineManager.get().resumeAudioMixing();
                state = STATE_PLAY;
                EventBus.getDefault().post(new MusicPlayingEvent());
                return RESULT_OK;
            }
            music = current;
        }
        String path = music.getLocalUri();
        // The file is checked before the engine is asked; on failure, current and state stay as
        // they were.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return RESULT_FILE_ERROR;
        }
        // A negative answer from the engine counts as a file error, with state unchanged.
        if (AudioEngineManager.get().startAudioMixing(path, false, 1) < 0) {
            return RESULT_FILE_ERROR;
        }
        // The volume is set after the start, so it applies to this song.
        AudioEngineManager.get().adjustAudioMixingVolume(currentVolume);
        // current changes only after a successful start, so a failed play keeps the old song.
        current = music;
        state = STATE_PLAY;
        EventBus.getDefault().post(new CurrentMusicUpdateEvent());
        EventBus.getDefault().post(new MusicPlayingEvent());
        return RESULT_OK;
    }

    /** Plays the song after the current one in the list (the first when none is current), wrapping round. */
    public int playNext() {
        if (playerList == null || playerList.isEmpty()) {
            return RESULT_EMPTY_LIST;
        }
        // Default 0 covers both no current song and a current song not in the list.
        int index = 0;
        if (current != null) {
            for (int i = 0; i < playerList.size(); i++) {
                if (isCurrent(playerList.get(i))) {
                    // e.g. with three songs and the current one at 2, (2+1)%3 gives 0, the first
                    // song.
                    index = (i + 1) % playerList.size();
                    break;
                }
            }
        }
        // A failing song answers RESULT_FILE_ERROR; no further song is tried.
        return play(playerList.get(index));
    }

    public void pause() {
        // Only a playing song can be paused, so no event is posted from stop or pause.
        if (state != STATE_PLAY) {
            return;
        }
        AudioEngineManager.get().pauseAudioMixing();
        state = STATE_PAUSE;
        EventBus.getDefault().post(new MusicPauseEvent());
    }

    public void stop() {
        // Always runs and clears current, so a later play(null) starts the list from its first
        // song.
        AudioEngineManager.get().stopAudioMixing();
        state = STATE_STOP;
        current = null;
        EventBus.getDefault().post(new MusicStopEvent());
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public void seekVolume(int volume) {
        // Kept for the songs that start later, since play applies it again.
        currentVolume = volume;
        AudioEngineManager.get().adjustAudioMixingVolume(volume);
    }

    public int getCurrentRecordingVolume() {
        return currentRecordingVolume;
    }

    public void seekRecordingVolume(int volume) {
        currentRecordingVolume = volume;
        // Unlike the mixing volume, this is not applied again when a song starts.
        AudioEngineManager.get().adjustRecordingSignalVolume(volume);
    }
}
