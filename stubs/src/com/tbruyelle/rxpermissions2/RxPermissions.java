// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which Maven Central does not serve.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * Answers whether permissions are granted, as checked with ContextCompat when the answer is
 * subscribed to. No permission dialog is shown: a permission that is not granted gives false.
 */
public class RxPermissions {
    private final Fragment fragment;
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.fragment = null;
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        this.context = null;
    }

    private Context context() {
        return context != null ? context : fragment.requireContext();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return context().getPackageManager().isPermissionRevokedByPolicy(permission, context().getPackageName());
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
            }
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }
}
