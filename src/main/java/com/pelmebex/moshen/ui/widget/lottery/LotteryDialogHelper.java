/*
 * Shows LotteryDialog only when an AppCompat dialog can be shown on the given context and the top
 * activity is not the splash, guide or add-user-info screen.
 */
package com.pelmebex.moshen.ui.widget.lottery;

import android.content.Context;

import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.moshen.guide.GuideActivity;
import com.pelmebex.moshen.other.activity.SplashActivity;
import com.pelmebex.moshen.ui.login.AddUserInfoActivity;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;

public class LotteryDialogHelper {
    public static void showIfAllowed(Context activity

    ) {
        if (!ActivityUtil.isCanShowAppCompatDialog(activity)) {
            return;
        }
        // Skips these onboarding screens so the popup never covers them.
        if (ActivityUtils.isTopActivity(activity, SplashActivity.class.getName())
                || ActivityUtils.isTopActivity(activity, GuideActivity.class.getName())
                || ActivityUtils.isTopActivity(activity, AddUserInfoActivity.class.getName())) {
            return;
        }

        LotteryDialog dialog = new LotteryDialog(activity);
        dialog.show();
    }
}
