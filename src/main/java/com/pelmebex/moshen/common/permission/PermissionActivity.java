/*
 * Base activity that asks for runtime permissions through RxPermissions. The RxPermissions
 * instance is created in onCreate, so both checkPermission forms work only after super.onCreate
 * has run. The callback form subscribes to the stream form and turns its single answer into either
 * onGranted or a toast of rationaleRes.
 */
package com.pelmebex.moshen.common.permission;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

/**
 * An activity that asks for runtime permissions: as a stream of the answer, or with a callback
 * that runs only when all are granted (a refusal shows the rationale text instead).
 */
public abstract class PermissionActivity extends RxAppCompatActivity {
    protected RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
    }

    public Observable<Boolean> checkPermission(String... permissions) {
        // RxPermissions.request emits true only when every listed permission is granted.
        return rxPermissions.request(permissions);
    }

    /**
     * The subscription is not kept; the annotation silences the lint warning about ignoring its
     * result.
     */
    @SuppressLint("CheckResult")
    public void checkPermission(PermissionCallback callback, int rationaleRes, String... permissions) {
        checkPermission(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                ToastUtils.show(this, rationaleRes);
            }
        });
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
