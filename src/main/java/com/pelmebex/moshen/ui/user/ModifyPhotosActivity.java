/*
 * Keeps a local photos list behind the grid adapter and refills it from the user info that every
 * request returns: the first load, each delete and each add all end in show. The adapter's cell 0
 * is the add cell, so grid position n is photos index n-1. Pictures come through
 * ErbanTakePhotoActivity, which calls back takeSuccess; the compressed file is uploaded first and
 * its URL is then added to the album. A progress dialog covers each delete and add and is
 * dismissed on success or failure.
 */
package com.pelmebex.moshen.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.jph.takephoto.model.TResult;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.ErbanTakePhotoActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * 我的相册: one's own photos in a grid led by the add cell; a picture taken or picked is uploaded and added
 * (UserModel.requestAddPhoto), a photo's 删除 removes it (requestDeletePhoto).
 */
public class ModifyPhotosActivity extends BaseActivity implements UserPhotoEditAdapter.PhotoActionListener,
        ErbanTakePhotoActivity.TakePhotoListener {

    /**
     * Cleared and refilled in place by show, then the adapter is told the data changed.
     */
    private final List<UserPhoto> photos = new ArrayList<>();
    private UserPhotoEditAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_photos);
        initWhiteTitleBar("我的相册");
        adapter = new UserPhotoEditAdapter(this, photos, this) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                View cell = super.getView(position, view, parent);
                // the add cell's picture is a plain shape: its word shows on it alone
                cell.findViewById(R.id.tv_photo_add).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        adapter.setShowDelete(true);
        ((GridView) findViewById(R.id.gv_photos)).setAdapter(adapter);
        // The first load takes the same path as delete and add, so all three end in show.
        load(UserModel.get().updateCurrentUserInfo());
    }

    private void load(Single<UserInfo> request) {
        // Errors dismiss the dialog as well, because delete and add open one before calling load.
        Disposable d = request.subscribe(this::show, e -> {
            getDialogManager().dismissDialog();
            toast(e.getMessage());
        });
        mCompositeDisposable.add(d);
    }

    private void show(UserInfo user) {
        getDialogManager().dismissDialog();
        photos.clear();
        // A null photo list leaves only the add cell in the grid.
        if (user.getPrivatePhoto() != null) {
            photos.addAll(user.getPrivatePhoto());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClick(int position) {
        // Only the add cell opens the camera or gallery menu; taps on photos do nothing here.
        if (position != 0) {
            return;
        }
        List<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem("拍照上传", () -> ErbanTakePhotoActivity.launchCamera(this, this)));
        items.add(new DialogMenuItem("本地相册", () -> ErbanTakePhotoActivity.launchGallery(this, this)));
        getDialogManager().showCommonPopupDialog(items, "取消", false);
    }

    @Override
    public void onDelete(int position) {
        getDialogManager().showProgressDialog(this, "请稍后...");
        // Grid position 3 is the third photo, photos index 2, because the add cell holds position
        // 0.
        load(UserModel.get().requestDeletePhoto(photos.get(position - 1).getPid()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, "请稍后...");
        // bindToLifecycle drops the upload's callback once the activity's lifecycle ends.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((url, t) -> {
                    // Only a failed upload dismisses the dialog here; after a successful one it
                    // stays up through the add request, which load dismisses.
                    if (t != null) {
                        getDialogManager().dismissDialog();
                        toast("上传失败");
                    } else {
                        load(UserModel.get().requestAddPhoto(url));
                    }
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeCancel() {
    }
}
