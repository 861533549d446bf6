/*
 * Manages per-user, per-game directories and records, with both directories named uid_gid.
 * getGameDataPaths creates a temp directory under dataDir, plus a data directory and
 * local_storage.db under workDir. Game records are read and written through the content provider
 * at AppContract.contentUri as PluginDetail rows, which toBundle turns into Bundles. removeGame
 * submits a UserRemoveTask to the executor and records its Future in removeTasks and
 * removeTaskOwners; cancelRemoveGameRequest walks both to cancel pending removals and then empties
 * them.
 */
package app.gamepackage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameUserManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 管理游戏的用户信息
 */
public class UserManager implements CocosGameUserManager {
    /**
     * 游戏临时文件目录
     */
    public final File dataDir;
    /**
     * 游戏工作目录
     */
    public final File workDir;

    /**
     * Runs the UserRemoveTask instances submitted by removeGame.
     */
    public final ExecutorService executor;

    /**
     * Futures of submitted removals; the same list is also handed to each UserRemoveTask.
     */
    public final List<Future<?>> removeTasks = new LinkedList<>();

    /**
     * Lets cancelRemoveGameRequest reach a task's started flag and listener from its Future.
     */
    private final Map<Future<?>, UserRemoveTask> removeTaskOwners = new HashMap<>();

    /**
     * 主线程回调
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserManager(@NonNull ExecutorService executor, @NonNull File dataDir, @NonNull File workDir) {
        this.executor = executor;
        this.dataDir = dataDir;
        this.workDir = workDir;
    }

    /**
     * The mapping mirrors setGameInfo: pluginName goes to rt_user_id, packageName to
     * rt_user_game_id, versionCode to rt_user_game_played, and so on; listGameInfo fills these
     * same fields from columns.
     */
    public final Bundle toBundle(@NonNull PluginDetail GameInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("rt_user_id", GameInfo.pluginName);
        bundle.putString("rt_user_game_id", GameInfo.packageName);
        bundle.putInt("rt_user_game_played", GameInfo.versionCode);
        bundle.putLong("rt_user_game_last_play_time", GameInfo.fileSize);
        bundle.putInt("rt_user_game_removed", GameInfo.minVersion);
        bundle.putInt("scope.userLocation", GameInfo.maxVersion);
        bundle.putInt("scope.record", GameInfo.priority);
        bundle.putInt("scope.userInfo", GameInfo.legacyFlag);
        bundle.putInt("scope.writePhotosAlbum", GameInfo.status);
        bundle.putInt("scope.camera", GameInfo.retryCount);
        bundle.putString("rt_user_game_extra_info", GameInfo.downloadUrl);
        bundle.putString("rt_user_game_reserve", GameInfo.description);
        return bundle;
    }

    /**
     * The temp directory is dataDir/uid_gid, e.g. uid "u" and gid "g" give dataDir/u_g; getWorkDir
     * uses the same name under workDir.
     */
    public final File getGameDir(@NonNull String uid, @NonNull String gid) {
        return new File(dataDir, uid + "_" + gid);
    }

    public final File getWorkDir(@NonNull String uid, @NonNull String gid) {
        return new File(workDir, uid + "_" + gid);
    }

    @Override
    public void cancelRemoveGameRequest() {
        for (Future<?> future : removeTasks) {
            String msg;
            try {
                // cancel(false) does not interrupt a removal that is already running, and it can
                // still succeed for one, so the started flag decides whether the listener is told
                // here.
                if (future.cancel(false)) {
                    // A future that was cancelled successfully has no result, so the task is
                    // looked up from the owners recorded when it was submitted.
                    UserRemoveTask task = removeTaskOwners.get(future);
                    if (!task.started) {
                        // removal not started yet, notify the listener directly
                        task.listener.onFailure(new Throwable("remove cancelled"));
                    }
                    msg = null;
                } else msg = "installation cancellation exception";
            } catch (RuntimeException e) {
                msg = e.getMessage();
            }
            if (msg != null) Log.e("runtime_manager_user", msg);
        }
        // Both collections are emptied whatever each cancel returned, so a later call only sees
        // removals submitted after this one.
        removeTasks.clear();
        removeTaskOwners.clear();
    }

    @Override
    public Bundle getGameDataPaths(@NonNull String uid, @NonNull String gid) {
        // Each step reuses what already exists, creates what is missing, and returns null on the
        // first creation failure.
        File gameDir = getGameDir(uid, gid);
        if (!gameDir.exists()) {
            if (!gameDir.mkdirs()) {
                return null;
            }
        }

        File gameDataDir = new File(getWorkDir(uid, gid), "data");
        if (!gameDataDir.exists()) {
            if (!gameDataDir.mkdirs()) {
                return null;
            }
        }

        // An empty local_storage.db is created so the returned path points at an existing file.
        File gameLocalStorageFile = new File(getWorkDir(uid, gid), "local_storage.db");
        if (!gameLocalStorageFile.exists()) {
            try {
                if (!gameLocalStorageFile.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                Log.e("runtime_manager_user", e.toString());
                return null;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("rt_user_game_temp_path", gameDir.getAbsolutePath());
        bundle.putString("rt_user_game_data_path", gameDataDir.getAbsolutePath());
        bundle.putString("rt_user_game_local_storage_path", gameLocalStorageFile.getAbsolutePath());
        return bundle;
    }

    @Override
    public boolean setGameInfo(@NonNull String uid, @NonNull String gid, @NonNull Bundle bundle) {
        // uid and gid are always set on the row; each other field is copied only when the bundle
        // holds a non-sentinel value for it.
        PluginDetail row = new PluginDetail();
        row.pluginName = uid;
        row.packageName = gid;
        // -1 means absent, so a caller cannot store -1 in these int fields.
        int scopeUserLocation = bundle.getInt("scope.userLocation", -1);
        if (scopeUserLocation != -1)
            row.maxVersion = scopeUserLocation;
        int scopeRecord = bundle.getInt("scope.record", -1);
        if (scopeRecord != -1)
            row.priority = scopeRecord;
        int scopeUserInfo = bundle.getInt("scope.userInfo", -1);
        if (scopeUserInfo != -1)
            row.legacyFlag = scopeUserInfo;
        int scopeWritePhotoAlbum = bundle.getInt("scope.writePhotosAlbum", -1);
        if (scopeWritePhotoAlbum != -1)
            row.status = scopeWritePhotoAlbum;
        int scopeCamera = bundle.getInt("scope.camera", -1);
        if (scopeCamera != -1)
            row.retryCount = scopeCamera;

        int gameplayed = bundle.getInt("rt_user_game_played", -1);
        if (gameplayed != -1) {
            row.versionCode = gameplayed;
        }
        // update game last play time
        long gamelastplaytime = bundle.getLong("rt_user_game_last_play_time", 0);
        // For play time the sentinel is 0, so a time of 0 is never written.
        if (gamelastplaytime != 0) {
            row.fileSize = gamelastplaytime;
        }
        // update game removed flag
        int gameremoved = bundle.getInt("rt_user_game_removed", -1);
        if (gameremoved != -1) {
            row.minVersion = gameremoved;
        }
        String extend = bundle.getString("rt_user_game_extra_info");
        if (extend != null) {
            row.downloadUrl = extend;
        }
        String reserve = bundle.getString("rt_user_game_reserve");
        if (reserve != null) {
            row.description = reserve;
        }

        // If updateGameInfo returns false, a new row is inserted instead. An empty uid or gid, or
        // a row that converts to no values, returns false.
        if (!RuntimeFileUtils.updateGameInfo(row)) {
            // no existing row updated, insert a new one
            ContentResolver resolver = RuntimeFileUtils.getAppContext().getContentResolver();
            if (TextUtils.isEmpty(row.pluginName) || TextUtils.isEmpty(row.packageName)) {
                Log.e("runtime_provider", "_InsertGameInfo row.userID or row.gameID is empty.");
                return false;
            }
            ContentValues values = RuntimeFileUtils.toContentValues(row);
            if (values.size() == 0) {
                return false;
            }
            resolver.insert(AppContract.contentUri, values);
        }
        return true;
    }

    @Override
    public Bundle getGameInfo(@NonNull String uid, @NonNull String gid) {
        // Returns null when no record exists for this uid and gid.
        PluginDetail GameInfo = RuntimeFileUtils.queryGameInfo(uid, gid);
        if (GameInfo == null) return null;
        return toBundle(GameInfo);
    }

    @Override
    public Bundle[] listGameInfo() {
        LinkedList<PluginDetail> GameInfos = new LinkedList<>();
        ContentResolver contentResolver = RuntimeFileUtils.getAppContext().getContentResolver();
        Cursor cursor = null;
        try {
            // The projection order fixes the indexes read below, from 0 for user_id to 11 for
            // reserve; changing one requires changing the other.
            cursor = contentResolver.query(AppContract.contentUri, new String[]{"user_id", "app_id",
                "played", "play_at_time", "removed", "auth_location", "auth_record",
                "auth_user_info", "auth_write_photos_album", "auth_camera", "extend", "reserve"
            }, null, null, null);
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    PluginDetail row = new PluginDetail();
                    row.pluginName = cursor.getString(0);
                    row.packageName = cursor.getString(1);
                    row.versionCode = cursor.getInt(2);
                    row.fileSize = cursor.getLong(3);
                    row.minVersion = cursor.getInt(4);
                    row.maxVersion = cursor.getInt(5);
                    row.priority = cursor.getInt(6);
                    row.legacyFlag = cursor.getInt(7);
                    row.status = cursor.getInt(8);
                    row.retryCount = cursor.getInt(9);
                    row.downloadUrl = cursor.getString(10);
                    row.description = cursor.getString(11);
                    GameInfos.add(row);
                }
            }
        }catch (Exception e) {
            // Any query or read error comes out as IllegalStateException, and the finally block
            // still closes the cursor.
            throw new IllegalStateException("GetGameInfoList Exception:" + e);
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // A null cursor or no rows gives an empty array, not null.
        Bundle[] bundles = new Bundle[GameInfos.size()];
        int i = 0;
        for (PluginDetail GameInfo : GameInfos) {
            bundles[i] = toBundle(GameInfo);
            i++;
        }
        return bundles;
    }

    @Override
    public void removeGame(@NonNull String uid, @NonNull String gid, @NonNull UserRemoveGameListener listener) {
        // Carries the ids and the paths from getGameDir and getWorkDir that the removal task
        // receives.
        Bundle bundle = new Bundle();
        bundle.putString("rt_user_id", uid);
        bundle.putString("rt_user_game_id", gid);
        bundle.putString("rt_user_game_temp_path", getGameDir(uid, gid).getAbsolutePath());
        bundle.putString("rt_user_game_working_path", getWorkDir(uid, gid).getAbsolutePath());
        UserRemoveTask task = new UserRemoveTask(mainHandler, removeTasks, bundle, listener);
        // submit(task, task) makes the task itself the Future's result.
        Future<?> future = executor.submit(task, task);
        removeTaskOwners.put(future, task);
        removeTasks.add(future);
    }

    @Override
    public boolean removeGameInfo(@NonNull String uid, @NonNull String gid) {
        ContentResolver resolver = RuntimeFileUtils.getAppContext().getContentResolver();
        // Deletes the rows matching both user_id and app_id; returns true only when at least one
        // row was removed.
        String where = String.format("%s = ? and %s = ? ", "user_id", "app_id");
        int affected = resolver.delete(AppContract.contentUri, where, new String[]{uid, gid});
        return affected > 0;
    }
}
