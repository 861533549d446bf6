/*
 * Routes every show variant to show(Context, String, int), which checks the text, lifts the
 * context to the application context and builds the toast on the main thread, posting it through a
 * main-looper Handler when the caller is on another thread. Forms without a context use
 * BasicConfig's application context, so before that is set they show nothing. The many other names
 * differ only in name; showLongToast is the only long one.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * Shows toasts on the main thread from any thread. Empty texts are not shown.
 */
public class ToastUtils {
    /**
     * Created at class load on the main looper, so it can be used from any thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(BasicConfig.INSTANCE.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context outlives activities, so a toast posted for later never holds the
        // caller's Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            handler.post(() -> Toast.makeText(appContext, text, duration).show());
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showToastMessage(String text) {
        show(text);
    }

    public static void showLongToast(String text) {
        show(BasicConfig.INSTANCE.getAppContext(), text, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        showStringRes(resId);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * A null app context skips the toast; getString throws for an unknown resource id.
     */
    public static void showStringRes(int resId) {
        Context context = BasicConfig.INSTANCE.getAppContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
