/*
 * Helpers for VIP data that accept missing input. They read flags, name and level from a
 * UserInfo's VIP object, or from the cached logged-in user in UserModel. They also apply a VIP
 * icon or nickname colour to views. Each getter falls back to false, an empty string or level 0
 * when the user or its VIP object is missing.
 */
package com.pelmebex.moshen.vip;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.TextUtils;
import com.pelmebex.core.vip.UserVipInfo;
import com.pelmebex.moshen.image.ImageLoader;

public class VipUtils {

    public static boolean isPreventKick(UserInfo userInfo) {
        return userInfo != null &&
                userInfo.getUserVipInfoVO() != null &&
                userInfo.getUserVipInfoVO().getPreventKick();
    }

    public static String getVipName(UserInfo userInfo) {
        if (userInfo != null) {
            if (userInfo.getUserVipInfoVO() != null) {
                return userInfo.getUserVipInfoVO().getVipName();
            }
        }
        return "";
    }

    /**
     * Uses UserModel's cached login user. Level 0 covers both a missing cached user and a user
     * without a VIP object.
     */
    public static int getCurrentVipLevel() {
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (cacheLoginUserInfo == null) {
            return 0;
        }
        return cacheLoginUserInfo.getUserVipInfoVO() != null ? cacheLoginUserInfo.getUserVipInfoVO().getVipLevel() : 0;
    }

    public static boolean isLookHomepageHidden() {
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (cacheLoginUserInfo == null) {
            return false;
        }
        return cacheLoginUserInfo.getUserVipInfoVO() != null && cacheLoginUserInfo.getUserVipInfoVO().getLookHomepageHide();
    }

    /**
     * With no VIP info or an empty icon URL, the view is set to GONE rather than INVISIBLE, so it
     * takes no layout space.
     */
    public static void showVipIcon(@NonNull ImageView imageView, @Nullable UserVipInfo userVipInfo) {
        if (userVipInfo != null && !TextUtils.isEmptyText(userVipInfo.getVipIcon())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(imageView.getContext(), userVipInfo.getVipIcon(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void setNickColour(@NonNull TextView nickView, @Nullable UserVipInfo userVipInfo, String defaultColour) {
        // Color.parseColor throws on a malformed or null colour string. The catch prints the trace
        // and leaves the text colour unchanged. When the VIP colour is empty, defaultColour is
        // parsed instead, and a bad default is caught the same way.
        try {
            if (userVipInfo != null && !TextUtils.isEmptyText(userVipInfo.getFriendNickColour())) {
                nickView.setTextColor(Color.parseColor(userVipInfo.getFriendNickColour()));
            } else {
                nickView.setTextColor(Color.parseColor(defaultColour));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
