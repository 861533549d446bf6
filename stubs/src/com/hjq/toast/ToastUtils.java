// Stand-in for hjq ToastUtils (com.hjq.toast): shows a short toast from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int id) {
        Application app = application();
        if (app != null) {
            show(app.getResources().getText(id));
        }
    }

    public static synchronized void show(CharSequence text) {
        Application app = application();
        if (app == null || text == null || text.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            cancel();
            sToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * With no init call, this stub looks the application up through ActivityThread by reflection,
     * unlike hjq ToastUtils, which throws until init has been called.
     */
    private static Application application() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // no application yet
            }
        }
        return sApplication;
    }
}
