/*
 * Static reads of the logged-in user. The uid comes from AuthModel, the profile from UserModel's
 * cached login user, and game-room state from AvRoomDataManager. Nothing is fetched, so results
 * reflect whatever those models hold at call time. The three blocking checks share one test, so
 * they always agree.
 */
package com.pelmebex.moshen.utils;

import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;

/**
 * The logged-in user as the screens read it: uid, cached profile and levels, and whether parent
 * (patriarch) mode is on, which blocks pop-up dialogs and red-dot badges.
 */
public class UserUtils {

    public static long getCurrentUid() {
        return AuthModel.get().getCurrentUid();
    }

    public static long getUserUid() {
        return getCurrentUid();
    }

    @Nullable
    public static UserInfo getCurrentUserInfo() {
        return UserModel.get().getCacheLoginUserInfo();
    }

    /**
     * The user (wealth) level; 0 when unknown.
     */
    public static int getUserLevel() {
        UserInfo info = getCurrentUserInfo();
        UserLevelVo level = info == null ? null : info.getUserLevelVo();
        // Falls back to 0 both when no profile is cached and when the profile has no level object.
        return level == null ? 0 : level.getExperLevelSeq();
    }

    public static int getWealthLevel() {
        return getUserLevel();
    }

    /**
     * The room the user is in when it is a game room (room type 7), else null.
     */
    @Nullable
    public static RoomInfo getCurrentGame() {
        AvRoomDataManager manager = AvRoomDataManager.get();
        // mCurrentRoomInfo is read directly, and only when isOpenGame is true.
        return manager.isOpenGame() ? manager.mCurrentRoomInfo : null;
    }

    private static boolean isParentMode() {
        UserInfo info = getCurrentUserInfo();
        // With no cached profile, parent mode counts as off, so dialogs and badges show.
        return info != null && info.isParentMode();
    }

    public static boolean isDialogBlocked() {
        return isParentMode();
    }

    public static boolean isBadgeHidden() {
        return isParentMode();
    }

    /**
     * True when the signed-in user is in parent (teen) mode.
     */
    public static boolean isProfileBlocked() {
        return isParentMode();
    }
}
