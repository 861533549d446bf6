/*
 * A singleton with two jobs. It reports which PermissionEntity groups have any permission granted,
 * and it opens the system's app-details settings page for this package. The list is built fresh on
 * every call and reflects the grants at that moment, so a screen must call it again after the user
 * returns from settings.
 */
package com.pelmebex.moshen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.ui.setting.bean.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The system permissions the app holds, as the permission groups the settings screen lists, and the way to the
 * system's page where they are changed.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    private PermissionHelper() {
    }

    /**
     * Each group of which the app holds at least one permission, in the groups' own order.
     */
    public List<PermissionEntity> getAppPermissions(Context context) {
        List<PermissionEntity> granted = new ArrayList<>();
        for (PermissionEntity entity : PermissionEntity.values()) {
            for (String permission : entity.getPermissionName()) {
                // One granted permission is enough. The break stops checking the group and keeps
                // it from being added twice.
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(entity);
                    break;
                }
            }
        }
        return granted;
    }

    /**
     * The system's settings page of this app.
     */
    public void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Started from the activity, so it joins the activity's task.
        activity.startActivity(intent);
    }
}
