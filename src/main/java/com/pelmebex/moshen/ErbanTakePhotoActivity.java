/*
 * Connects a caller's TakePhotoListener to the TakePhoto library. A listener cannot travel in an
 * Intent, so launch parks it in the static pendingListener and onCreate moves it into the instance
 * field. onSaveInstanceState parks it again so a re-created instance can take it back, and onStart
 * drops it when the same instance simply returns. Every library call first passes through invoke
 * for a permission check, and every outcome ends in finish.
 */
package com.pelmebex.moshen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.xchat_android_library.utils.file.MediaFileUtils;

import java.io.File;

/**
 * A screen without a face that takes one picture for a caller that is not itself a take-photo screen: from the
 * camera or the gallery, cropped and compressed, handed to the caller's listener, and then closes.
 */
public class ErbanTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String EXTRA_FROM_CAMERA = "from_camera";
    private static final String CAMERA_PREFIX = "picture_";
    /**
     * The caller waiting for the picture; there is one picture request at a time.
     */
    private static TakePhotoListener pendingListener;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private TakePhotoListener listener;

    public interface TakePhotoListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    public static void launchCamera(Context context, TakePhotoListener listener) {
        launch(context, listener, true);
    }

    public static void launchGallery(Context context, TakePhotoListener listener) {
        launch(context, listener, false);
    }

    private static void launch(Context context, TakePhotoListener listener, boolean fromCamera) {
        // A second launch before the first screen reaches onCreate replaces the listener waiting
        // here.
        pendingListener = listener;
        Intent intent = new Intent(context, ErbanTakePhotoActivity.class);
        intent.putExtra(EXTRA_FROM_CAMERA, fromCamera);
        if (!(context instanceof android.app.Activity)) {
            // Starting an Activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        // Cleared once taken, so the static field does not keep the caller alive after this screen
        // is gone.
        pendingListener = null;
        getTakePhoto().onCreate(savedInstanceState);
        // A restored instance is already in the middle of a pick, and the line above restored the
        // library's state, so no second pick is started.
        if (savedInstanceState != null) {
            return;
        }
        File file = MediaFileUtils.getTempFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        // The temp file's folder may not exist yet; the picked and cropped image is written to
        // imageUri.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        boolean fromCamera = getIntent().getBooleanExtra(EXTRA_FROM_CAMERA, false);
        // Compression uses the default config; the flag passed with it is true only for gallery
        // picks.
        getTakePhoto().onEnableCompress(new CompressConfig.Builder().create(), !fromCamera);
        // Cropping uses the library's own crop screen.
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        if (fromCamera) {
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler sends each TakePhoto call through invoke
            // below before the call runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // While the permission request is pending, the call is kept so that
            // handlePermissionsResult can resume it once the user answers.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The library handles camera, gallery and crop results first and then calls one of the
        // take methods below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back without being re-created: the listener kept for a new instance is let go.
        if (pendingListener == listener) {
            pendingListener = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Parks the listener for a possible re-created instance; if this instance comes back
        // instead, onStart clears it.
        pendingListener = listener;
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (listener != null) {
            listener.takeSuccess(result);
        }
        // The screen closes after every outcome, once the caller has been told.
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (listener != null) {
            listener.takeFail(result, msg);
        }
        finish();
    }

    @Override
    public void takeCancel() {
        if (listener != null) {
            listener.takeCancel();
        }
        finish();
    }
}
