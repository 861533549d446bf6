/*
 * Decides whether to show PatriarchModeDialog to the logged-in user. scheduleCheck waits 15
 * seconds on the main thread, then showIfNeeded checks InitialModel's teenager-mode setting
 * against a per-uid map of last-shown times kept as JSON in shared preferences. Any decision,
 * whether it shows the dialog or not, sets dialogShown, so later checks return early until
 * clearDialogShown is called. Showing the dialog records the current time for the uid.
 */
package com.pelmebex.moshen.ui.patriarch.confirm;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.ui.patriarch.PatriarchModeDialog;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 青少年模式提醒对话框
 */
public class PatriarchModeReminder {

    private static PatriarchModeReminder instance;
    private boolean dialogShown = false;
    private static final String KEY_PATRIARCH_MODE_STATUS = "key_save_patriarch_mode_status";

    private PatriarchModeReminder() {
    }


    /**
     * Returns null when nothing is stored or the JSON cannot be parsed; every caller replaces null
     * with an empty map.
     */
    public static HashMap<Long, Long> loadSavedStatus() {
        try {
            String statusStr = (String) SharedPreferenceUtils.get(KEY_PATRIARCH_MODE_STATUS, "");
            if (!TextUtils.isEmpty(statusStr)) {
                Gson gson = new Gson();
                return gson.fromJson(statusStr, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PatriarchModeReminder getInstance() {
        if (instance == null) {
            instance = new PatriarchModeReminder();
        }
        return instance;
    }

    private void showIfNeeded(WeakReference<Context> contextRef) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (dialogShown) {
            return;
        }
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return;
        }
        Map<Long, Long> savedStatus = loadSavedStatus();
        if (savedStatus == null) {
            savedStatus = new HashMap<>();
        }
        int teenagerModeStatus = InitialModel.get().getTeenagerMode();
        if (teenagerModeStatus == 2) { /*2-第一次弹*/
            // In this first-time case, any stored entry for the uid, whatever its time, suppresses
            // the dialog.
            if (savedStatus.containsKey(uid)) {
                dialogShown = true; //不再弹
                return;
            } else {
                showDialog(context);
            }
        } else {
            // A missing uid or a null value falls back to time 0 before the expiry check.
            long lastTime = savedStatus.containsKey(uid) ? (savedStatus.get(uid) == null ? 0 : savedStatus.get(uid)) : 0;
            if (!TimeUtils.isExpired(lastTime)) {
                dialogShown = true; //不再弹
            } else {
                showDialog(context);
            }
        }
    }

    public static void saveStatus() {
        Map<Long, Long> savedStatus = loadSavedStatus();
        if (savedStatus == null) {
            savedStatus = new HashMap<>();
        }
        // Caps the map: with 20 entries a new uid makes 21, and the next save clears everything
        // and keeps only the current uid. That also forgets the first-time records of other uids.
        if (savedStatus.size() > 20) {
            savedStatus.clear(); //超出最大数量,清空,重新计数
        }
        savedStatus.put(AuthModel.get().getCurrentUid(), System.currentTimeMillis());
        try {
            Gson gson = new Gson();
            String statusStr = gson.toJson(savedStatus);
            if (!TextUtils.isEmpty(statusStr)) {
                SharedPreferenceUtils.put(KEY_PATRIARCH_MODE_STATUS, statusStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(Context context) {
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }
        // Set before show so a second scheduled check cannot open another dialog.
        dialogShown = true;
        PatriarchModeDialog dialog = new PatriarchModeDialog(context);
        dialog.show();
        saveStatus();
    }

    public void scheduleCheck(WeakReference<Context> contextRef) {
        Context context = contextRef.get();
        if (context == null)
            return;
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) return;
        // Users already in teenager mode, or with no cached user, are never scheduled. The timer
        // is bound to the context through RxHelper.bindContext.
        if (userInfo.isParentMode()) return; //青少年模式忽略
        Single.timer(15, TimeUnit.SECONDS, AndroidSchedulers
                .mainThread())
                .compose(RxHelper.bindContext(context))
                .subscribe(new DontWarnObserver<Long>() {
                    @Override
                    public void acceptThrowable(Long aLong, Throwable throwable) {
                        super.acceptThrowable(aLong, throwable);
                        // Only a timer that completes without error leads to the check, which
                        // reads the weak reference again.
                        if (throwable == null) {
                            showIfNeeded(contextRef);
                        }
                    }
                });
    }

    public boolean getDialogShown() {
        return dialogShown;
    }

    /**
     * Resets the in-memory guard so the next scheduled check decides again.
     */
    public void clearDialogShown() {
        dialogShown = false;
    }
}
