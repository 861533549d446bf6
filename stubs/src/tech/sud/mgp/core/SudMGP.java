// Stand-in for the SUD mini-game SDK (tech.sud.mgp), which Maven Central does not serve.
package tech.sud.mgp.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the SDK and loads games. A loaded game is a plain host: it asks the app for its view
 * info and config, keeps its code and run state, and answers the app's own player states
 * (app_common_self_in/ready/playing/captain) with the matching player state notices
 * (mg_common_player_*), as the game would. There is no game to play: its view holds only the
 * game's join button, which tells the app mg_common_self_click_join_btn.
 */
public class SudMGP {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static Game loaded;

    /** The id of the game loaded last and not destroyed, or 0. */
    public static long loadedGameId() {
        return loaded == null ? 0 : loaded.mgId;
    }

    /** The code that the game loaded last runs with, or null. */
    public static String loadedCode() {
        return loaded == null ? null : loaded.code;
    }

    /** Needs a context, an app id and an app key; the answer comes on the main thread. */
    public static void initSDK(Context context, String appId, String appKey, boolean isTestEnv,
            ISudListenerInitSDK listener) {
        // Only non-empty id and key are checked and isTestEnv is ignored, while the SDK checks the
        // app with its service for the chosen environment.
        boolean ok = context != null && appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        initialized = ok;
        MAIN.post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure(-1, "app id and app key are required");
            }
        });
    }

    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId,
            String language, ISudFSMMG fsmMG) {
        if (!initialized) {
            throw new IllegalStateException("initSDK first");
        }
        // Nothing is downloaded or loaded: the language is ignored and roomId is only stored.
        loaded = new Game(activity, userId, roomId, code, mgId, fsmMG);
        return loaded;
    }

    private static final class Game implements ISudFSTAPP {
        private final FrameLayout view;
        private final String userId;
        private final String roomId;
        private final long mgId;
        private final ISudFSMMG fsmMG;
        private String code;
        private boolean started;
        private boolean playing;
        private boolean destroyed;

        Game(Activity activity, String userId, String roomId, String code, long mgId, ISudFSMMG fsmMG) {
            this.view = new FrameLayout(activity);
            this.userId = userId;
            this.roomId = roomId;
            this.code = code;
            this.mgId = mgId;
            this.fsmMG = fsmMG;
            TextView join = new TextView(activity);
            join.setText("加入游戏");
            join.setTextColor(Color.WHITE);
            join.setOnClickListener(v -> fsmMG.onGameStateChange(handle(), "mg_common_self_click_join_btn", "{}"));
            view.addView(join);
            MAIN.post(() -> {
                if (!destroyed) {
                    fsmMG.onGetGameViewInfo(handle(), "{}");
                    fsmMG.onGetGameCfg(handle(), "{}");
                }
            });
        }

        private static ISudFSMStateHandle handle() {
            // Both answers do nothing here, so the app's replies to view info and config requests
            // change nothing, while the SDK's game lays itself out by them.
            return new ISudFSMStateHandle() {
                @Override
                public void success(String dataJson) {
                }

                @Override
                public void failure(String dataJson) {
                }
            };
        }

        @Override
        public View getGameView() {
            return view;
        }

        @Override
        public boolean startMG() {
            if (destroyed || started) {
                return false;
            }
            started = true;
            MAIN.post(fsmMG::onGameStarted);
            return true;
        }

        @Override
        public boolean playMG() {
            if (!started || destroyed) {
                return false;
            }
            playing = true;
            return true;
        }

        @Override
        public boolean pauseMG() {
            if (!started || destroyed) {
                return false;
            }
            playing = false;
            return true;
        }

        @Override
        public boolean stopMG() {
            if (!started || destroyed) {
                return false;
            }
            started = false;
            playing = false;
            return true;
        }

        @Override
        public boolean destroyMG() {
            if (destroyed) {
                return false;
            }
            destroyed = true;
            if (loaded == this) {
                loaded = null;
            }
            started = false;
            playing = false;
            MAIN.post(fsmMG::onGameDestroyed);
            return true;
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            // Any code, even null, is taken and reported as success.
            this.code = code;
            if (listener != null) {
                MAIN.post(() -> listener.onSuccess("{}"));
            }
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (destroyed) {
                if (listener != null) {
                    MAIN.post(() -> listener.onFailure(-1, "game destroyed"));
                }
                return;
            }
            try {
                JSONObject in = new JSONObject(dataJson == null ? "{}" : dataJson);
                JSONObject out = new JSONObject().put("retCode", 0);
                String playerState = null;
                String player = userId;
                switch (state) {
                    case "app_common_self_in":
                        playerState = "mg_common_player_in";
                        out.put("isIn", in.optBoolean("isIn")).put("teamId", in.optInt("teamId", 1)).put("reason", 0);
                        break;
                    case "app_common_self_ready":
                        playerState = "mg_common_player_ready";
                        out.put("isReady", in.optBoolean("isReady"));
                        break;
                    case "app_common_self_playing":
                        playerState = "mg_common_player_playing";
                        out.put("isPlaying", in.optBoolean("isPlaying"));
                        break;
                    case "app_common_self_captain":
                        playerState = "mg_common_player_captain";
                        player = in.optString("curCaptainUID", userId);
                        out.put("isCaptain", true);
                        break;
                    default:
                        break;
                }
                if (playerState != null) {
                    final String notice = playerState;
                    final String who = player;
                    final String json = out.toString();
                    MAIN.post(() -> fsmMG.onPlayerStateChange(handle(), who, notice, json));
                }
                if (listener != null) {
                    MAIN.post(() -> listener.onSuccess("{}"));
                }
            } catch (JSONException e) {
                if (listener != null) {
                    MAIN.post(() -> listener.onFailure(-1, e.getMessage()));
                }
            }
        }
    }
}
