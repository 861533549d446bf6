/*
 * The lifecycle is a small state machine in state: UNAVAILABLE until create, WAITING after create
 * or stop, PLAYING after start or play, RUNNING after pause, and UNAVAILABLE again after destroy.
 * A call in the wrong state either reports through fail or is ignored without notice. Listeners
 * are plain fields set by the setters and called on the calling thread; no method here switches
 * threads.
 */
package app.gamepackage.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGameAudioSession;
import com.cocos.game.CocosGameCoreHandle;
import com.cocos.game.CocosGameHandleV2;
import com.cocos.game.CocosGamePackageManager;
import com.cocos.game.render.GameRenderView;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs games of the package manager on a core: create makes the view and waits, start plays an
 * installed game, pause/play switch between running and playing, stop waits again, destroy ends.
 * Every change goes through the state listener; frames are drawn by the engine's renderer.
 */
public class GameHandle implements CocosGameHandleV2 {
    public final Activity activity;
    public final Bundle gameBundle;
    public final CocosGameCoreHandle coreHandle;
    public final CocosGamePackageManager packageManager;
    /**
     * Copies of the start options, keyed by game id; a later call for the same id replaces the
     * earlier entry.
     */
    public final Map<String, Bundle> startOptions = new HashMap<>();
    public final AudioSession audioSession = new AudioSession();
    /**
     * Starts UNAVAILABLE so create is accepted; destroy returns here, after which create is
     * accepted again.
     */
    public int state = GAME_STATE_UNAVAILABLE;
    public String gameId;
    public GameRenderView view;
    public GameStateChangeListener stateListener;
    public GameScreenStateChangeListener screenListener;
    public GameDrawFrameListener drawFrameListener;
    public CustomCommandListener customCommandListener;
    public GameLoadSubpackageListener loadSubpackageListener;
    public GameQueryExitListener queryExitListener;
    public GameQueryPermissionListener queryPermissionListener;
    public GameQueryClipboardListener queryClipboardListener;
    public GameFatalErrorListener fatalErrorListener;
    public GameQuerySystemPermissionListener querySystemPermissionListener;

    public GameHandle(@NonNull Activity activity, @NonNull Bundle gameBundle, @NonNull CocosGameCoreHandle coreHandle,
                      @NonNull CocosGamePackageManager packageManager) {
        this.activity = activity;
        this.gameBundle = gameBundle;
        this.coreHandle = coreHandle;
        this.packageManager = packageManager;
    }

    /**
     * Listeners get preStateChange while state still holds the old value, and onStateChanged after
     * it is set; without a listener the state still changes.
     */
    public final void changeState(int next) {
        int previous = state;
        if (stateListener != null) stateListener.preStateChange(previous, next);
        state = next;
        if (stateListener != null) stateListener.onStateChanged(previous, next);
        // Entering PLAYING, from start or play, renders one frame and hands it to the draw-frame
        // listener, but only when both the view and that listener exist.
        if (next == GAME_STATE_PLAYING && view != null && drawFrameListener != null) {
            drawFrameListener.onDrawFrame(view.renderFrame());
        }
    }

    public final void fail(Throwable cause) {
        // Failures leave state unchanged and pass the current state as both previous and next;
        // with no state listener they are dropped.
        if (stateListener != null) stateListener.onFailure(state, state, cause);
    }

    @Override
    public void create() {
        if (state != GAME_STATE_UNAVAILABLE) {
            fail(new IllegalStateException("handle already created"));
            return;
        }
        // The view is made before the change to WAITING so that a later PLAYING transition has a
        // view to render.
        view = new GameRenderView(activity);
        changeState(GAME_STATE_WAITING);
    }

    @Override
    public void start(String gameId) {
        if (state != GAME_STATE_WAITING) {
            fail(new IllegalStateException("create() must be called before start, state " + state));
        } else if (gameId == null || packageManager.getPackageInfo(gameId) == null) {
            fail(new FileNotFoundException("game package not installed: " + gameId));
        } else {
            this.gameId = gameId;
            changeState(GAME_STATE_PLAYING);
        }
    }

    @Override
    public void stop(String gameId) {
        // Relies on the numeric order of the state constants: stop acts only at RUNNING or above
        // and only for the id that was started; any other call is ignored without a failure.
        if (state >= GAME_STATE_RUNNING && gameId != null && gameId.equals(this.gameId)) {
            this.gameId = null;
            changeState(GAME_STATE_WAITING);
        }
    }

    @Override
    public void pause() {
        // pause and play only swap PLAYING and RUNNING; from any other state they do nothing.
        if (state == GAME_STATE_PLAYING) changeState(GAME_STATE_RUNNING);
    }

    @Override
    public void play() {
        if (state == GAME_STATE_RUNNING) changeState(GAME_STATE_PLAYING);
    }

    @Override
    public void destroy() {
        if (state != GAME_STATE_UNAVAILABLE) {
            // gameId and view are cleared before the change, so the state listener already sees
            // them as null.
            gameId = null;
            view = null;
            changeState(GAME_STATE_UNAVAILABLE);
        }
    }

    @Override
    public View getGameView() {
        return view;
    }

    @Override
    public CocosGameAudioSession getGameAudioSession() {
        return audioSession;
    }

    @Override
    public boolean setGameStartOptions(@NonNull String gameId, Bundle opt) {
        // Options can be set once the handle is created, even before start; new Bundle(opt) stores
        // a copy, so later edits to opt are not seen, and null becomes an empty Bundle.
        if (state == GAME_STATE_UNAVAILABLE) {
            return false;
        }
        startOptions.put(gameId, opt == null ? new Bundle() : new Bundle(opt));
        return true;
    }

    @Override
    public void setGameStateListener(GameStateChangeListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setGameScreenStateChangeListener(GameScreenStateChangeListener listener) {
        this.screenListener = listener;
    }

    @Override
    public void setGameDrawFrameListener(GameDrawFrameListener listener) {
        this.drawFrameListener = listener;
    }

    @Override
    public void setCustomCommandListener(CustomCommandListener listener) {
        this.customCommandListener = listener;
    }

    @Override
    public void setGameLoadSubpackageListener(GameLoadSubpackageListener listener) {
        this.loadSubpackageListener = listener;
    }

    @Override
    public void setGameQueryExitListener(GameQueryExitListener listener) {
        this.queryExitListener = listener;
    }

    @Override
    public void setGameQueryPermissionListener(GameQueryPermissionListener listener) {
        this.queryPermissionListener = listener;
    }

    @Override
    public void setGameQueryClipboardListener(@Nullable GameQueryClipboardListener listener) {
        this.queryClipboardListener = listener;
    }

    @Override
    public void setGameFatalErrorListener(@Nullable GameFatalErrorListener listener) {
        this.fatalErrorListener = listener;
    }

    @Override
    public void setGameQuerySystemPermissionListener(GameQuerySystemPermissionListener listener) {
        this.querySystemPermissionListener = listener;
    }

    @Override
    public void runScript(@NonNull String jsScript, GameRunScriptListener listener) {
        try {
            // Only RuntimeExceptions are caught; both outcomes reach the listener synchronously,
            // and a null listener is skipped.
            if (view == null) {
                throw new IllegalStateException("game handle not created");
            }
            String result = view.evaluate(jsScript);
            if (listener != null) listener.onSuccess(result, new Bundle());
        } catch (RuntimeException e) {
            if (listener != null) listener.onFailure(e);
        }
    }

    /**
     * Volume factor, mute and interruption of the game's audio.
     */
    public static class AudioSession implements CocosGameAudioSession {
        public float volumeFactor = 1f;
        public boolean mute;
        /**
         * A new session starts at full volume, unmuted, with interruption enabled.
         */
        public boolean interruption = true;
        public GameQueryAudioOptionsListener queryAudioOptionsListener;

        @Override
        public void setVolumeFactor(float volumeFactor) {
            // Clamped to the range 0 to 1: 1.5 is stored as 1 and -0.2 as 0.
            this.volumeFactor = Math.max(0f, Math.min(1f, volumeFactor));
        }

        @Override
        public float getVolumeFactor() {
            return volumeFactor;
        }

        @Override
        public void mute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public void setAudioInterruption(boolean enable) {
            this.interruption = enable;
        }

        @Override
        public boolean getAudioInterruption() {
            return interruption;
        }

        @Override
        public void setGameQueryAudioOptionsListener(GameQueryAudioOptionsListener listener) {
            this.queryAudioOptionsListener = listener;
        }
    }
}
