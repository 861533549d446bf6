package com.pelmebex.moshen.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import androidx.databinding.ViewDataBinding;

/**
 * A data-binding activity that picks a photo (camera or album, cropped) and uploads it; the take-photo code
 * lives in TakePhotoHelper, shared with BaseMvpTakePhotoActivity.
 */
public abstract class BaseBindingTakePhotoActivity<T extends ViewDataBinding> extends BaseBindingActivity<T>
        implements TakePhoto.TakeResultListener, InvokeListener {

    private final TakePhotoHelper photoHelper = new TakePhotoHelper(this);

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        return photoHelper.getTakePhoto();
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        return photoHelper.invoke(invokeParam);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles its own results first; other request codes still reach super.
        photoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        photoHelper.takeSuccess(result);
    }

    /**
     * Without a listener the URL is dropped, but the dialog is still closed.
     */
    public void onUpload(String imageUrl) {
        photoHelper.onUpload(imageUrl);
    }

    public void onUploadFail() {
        photoHelper.onUploadFail();
    }

    public void setOnUploadListener(OnUploadListener listener) {
        photoHelper.setOnUploadListener(listener);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        photoHelper.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        photoHelper.takeCancel();
    }

    public interface OnUploadListener extends TakePhotoHelper.OnUploadListener {
    }

    /**
     * 展示拍照操作对话框
     */
    protected void showTakePhotoOperationDialog() {
        photoHelper.showTakePhotoOperationDialog();
    }
}
