/*
 * Adds photo picking and upload to an MVP activity. A menu offers camera or album; both crop into
 * a timestamped temp file through the TakePhoto library, and a successful pick is uploaded via
 * FileModel behind a loading dialog. The activity forwards its result, permission and save-state
 * callbacks to one shared TakePhoto instance. invoke parks a call while runtime permission is
 * asked, and the uploaded URL goes to an optional OnUploadListener.
 */
package com.pelmebex.moshen.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;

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
import com.pelmebex.core.file.FileModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.permission.PermissionActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;
import com.pelmebex.xchat_android_library.utils.file.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpTakePhotoActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V ,P>
        implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = BaseMvpTakePhotoActivity.class.getName();


    private TakePhoto takePhoto;
    /**
     * Stored by invoke only when permission is pending, then handed back in
     * onRequestPermissionsResult so the library can resume or drop that call.
     */
    private InvokeParam invokeParam;

    private static final String CAMERA_PREFIX = "picture_";

    private OnUploadListener onUploadListener;


    /**
     * Starts the camera capture once checkPermission confirms the camera permission.
     */
    PermissionActivity.PermissionCallback checkPermissionListener = () -> takePhoto();

    /**
     * 调用相机，获取照片，需要先申请权限
     */
    private void checkPermissionAndStartCamera() {
        checkPermission(checkPermissionListener, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void takePhoto() {
        // The timestamp gives each capture its own file name. Parent directories are created when
        // missing, because the file is written there later.
        File file = MediaFileUtils.getTempFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);

        CompressConfig config = new CompressConfig.Builder().create();
        // Compression is enabled before each pick because takeSuccess uploads the compressed path.
        // The boolean here differs from the album path.
        getTakePhoto().onEnableCompress(config, false);

        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler, which routes calls through
            // invoke for a permission check. Use this getter rather than the field so the instance
            // exists when a callback arrives.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the parent activity's handling so the library receives camera, gallery
        // and crop results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the call kept by invoke, depending on what the user granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the library keep its pending capture state across activity recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    @SuppressLint("CheckResult")
    public void takeSuccess(TResult result) {

        // Both onUpload and onUploadFail dismiss this dialog, so either upload outcome closes it.
        getDialogManager().showLoading(this, "请稍后");

        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    if (throwable != null) {
                        onUploadFail();
                    } else {
                        onUpload(s);
                    }
                });

    }

    /**
     * A subclass may override this method. The listener, when set, receives the URL before the
     * dialog closes.
     */
    public void onUpload(String imageUrl) {
        if (onUploadListener != null) {
            onUploadListener.onUploadSuccess(imageUrl);
        }
        getDialogManager().dismissDialog();
    }

    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.onUploadListener = listener;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeCancel() {
        // Cancelling only logs, since no loading dialog has been shown yet at this point.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    public interface OnUploadListener {
        void onUploadSuccess(String url);
    }

    /**
     * 展示拍照操作对话框
     */
    protected void showTakePhotoOperationDialog() {
        // The camera item goes through the permission check, while the album item below starts the
        // gallery pick directly.
        DialogMenuItem takeFromCamera = new DialogMenuItem("拍照上传", () -> checkPermissionAndStartCamera());
        DialogMenuItem pickFromAlbum = new DialogMenuItem("本地相册", () -> {

            File file = MediaFileUtils.getTempFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            Uri imageUri = Uri.fromFile(file);

            CompressConfig config = new CompressConfig.Builder().create();
            getTakePhoto().onEnableCompress(config, true);

            CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        });

        List<DialogMenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(takeFromCamera);
        menuItemList.add(pickFromAlbum);
        // The menu offers exactly these two items, plus the cancel label passed here.
        getDialogManager().showMenuDialog(menuItemList, "取消", false);
    }
}
