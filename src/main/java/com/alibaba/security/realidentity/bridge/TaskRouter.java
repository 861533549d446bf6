/*
 * Maps API name strings to ApiBase classes kept in one static list, and runs the first class that
 * matches a request. register adds entries in array order, and dispatch scans them in that same
 * order. On a match, dispatch creates a fresh instance through the no-argument constructor and
 * executes it, while clear empties the list. Failures during creation or execution are logged and
 * recorded as an SDK exception track log.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.common.track.model.TrackLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.sdk.common.core.log.Logger;
import shared.sdk.common.core.util.StackTraceUtils;

public class TaskRouter {

    private static final String TAG = "a0";

    private static final List<ModuleEntry> modules = new ArrayList<ModuleEntry>();

    public static void clear() {
        modules.clear();
    }

    public static void register(Class<? extends ApiBase>[] modules) {
        if (modules == null) {
            return;
        }
        for (Class<? extends ApiBase> moduleClass : modules) {
            ApiName apiName = moduleClass.getAnnotation(ApiName.class);
            String apiNameStr;
            // Without an ApiName annotation the fully qualified class name becomes the key.
            // Duplicate names are kept, and the earliest registered entry wins.
            if (apiName != null) {
                apiNameStr = apiName.value();
            } else {
                apiNameStr = moduleClass.getName();
            }
            TaskRouter.modules.add(new ModuleEntry(apiNameStr, moduleClass));
        }
    }

    public static boolean dispatch(Context context, String api, String request, ActionCallback callback) {
        Class<? extends ApiBase> clazz = null;
        for (ModuleEntry entry : modules) {
            boolean match = false;
            if (entry.name != null) {
                // An entry name may list several APIs separated by commas; for example the name
                // "a,b" matches "a", "b" and the whole string "a,b".
                String[] apis = entry.name.split(",");
                match = TextUtils.equals(api, entry.name) || Arrays.asList(apis).contains(api);
            }
            if (match) {
                clazz = entry.moduleClass;
                break;
            }
        }
        ApiBase module;
        if (clazz != null) {
            try {
                module = clazz.newInstance();
                module.execute(context, request, callback);
            } catch (Throwable t) {
                Logger.error(TAG, t.getMessage(), t);
                String stackInfo = StackTraceUtils.getStackTrace(t);
                TrackLog trackLog = TrackLog.createSdkExceptionLog(api, request, stackInfo);
                ConfigManager.ConfigInstance.getInstance().addLog(trackLog);
                // Any throwable, from construction or from execute, turns into a false result
                // after it is recorded.
                return false;
            }
            return true;
        }
        // When no entry matches, dispatch returns false without calling the callback.
        return false;
    }

    static final class ModuleEntry {
        public String name;
        public Class<? extends ApiBase> moduleClass;

        public ModuleEntry(String name, Class<? extends ApiBase> moduleClass) {
            this.name = name;
            this.moduleClass = moduleClass;
        }
    }
}
