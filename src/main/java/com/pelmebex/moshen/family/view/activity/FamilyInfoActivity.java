/*
 * Shows the signed-in user's family (icon, name and an identity-check switch) and lets each be
 * changed, plus a way to open the disband dialog. Data is read once from FamilyModel in initData.
 * Each change goes through a FamilyInfoPresenter call that returns a Single, and every
 * subscription is added to mCompositeDisposable. A new icon takes a longer path: the camera or
 * gallery returns a picture to takeSuccess, which uploads it through FileModel, and onUpload then
 * shows the URL and sends it to the presenter.
 */
package com.pelmebex.moshen.family.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.moshen.ErbanTakePhotoActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.presenter.FamilyInfoPresenter;
import com.pelmebex.moshen.family.dialog.DisbandFamilyDialog;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.netease.nim.uikit.support.glide.GlideApp;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(FamilyInfoPresenter.class)
public class FamilyInfoActivity extends BaseMvpActivity implements MvpView, View.OnClickListener, ErbanTakePhotoActivity.TakePhotoListener {


    private LinearLayout avatarLayout;
    private RoundedImageView coverImage;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView disbandText;
    private IOSSwitchView identityCheckSwitch;
    /**
     * Set from FamilyModel in initData and null when the user has no family; the name click checks
     * it, while the other handlers do not read it.
     */
    private FamilyInfo familyInfo;


    /**
     * Passes no extras, since everything shown comes from FamilyModel.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FamilyInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_info);
        initTitleBar(getString(R.string.family_info));

        avatarLayout = findViewById(R.id.ll_family_avatar);
        coverImage = findViewById(R.id.riv_family_cover);
        nameLayout = findViewById(R.id.ll_family_name);
        nameText = findViewById(R.id.tv_family_name);
        disbandText = findViewById(R.id.tv_family_disband);
        identityCheckSwitch = findViewById(R.id.sv_identity_check);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        disbandText.setOnClickListener(this);
        identityCheckSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean z) {
                // Disabled while the request runs so the user cannot fire a second toggle before
                // the first answers; both callbacks enable it again.
                identityCheckSwitch.setEnabled(false);
                ((FamilyInfoPresenter) getMvpPresenter()).updateEnterStatus(z).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the activity's composite so this request is held with the
                        // screen's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Success toast; the switch already shows the new state, so only the lock
                        // is lifted.
                        toast("修改成功");
                        identityCheckSwitch.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        identityCheckSwitch.setEnabled(true);
                        toast(e.getMessage());
                        // Put the switch back to its previous state
                        identityCheckSwitch.setOn(!z);
                    }
                });
            }
        });
        initData();
    }

    /**
     * On a null family it toasts and returns, leaving the layout's default image, text and switch
     * state in place.
     */
    private void initData() {
        familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            toast("没有家族信息!");
            return;
        }

        GlideApp.with(this)
                .load(familyInfo.getFamilyIcon())
                .dontAnimate()
                .into(coverImage);

        nameText.setText(familyInfo.getFamilyName());

        // Only a verify type of 1 turns the switch on; any other value, including 0, shows it off.
        if (1 == familyInfo.getVerifyType()) {
            identityCheckSwitch.setOn(true);
        } else {
            identityCheckSwitch.setOn(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == avatarLayout.getId()) {
            // Each menu entry carries a lambda, so choosing one calls openCamera or openAlbum, and
            // both hand this activity back as the photo listener.
            DialogMenuItem takePhoto = new DialogMenuItem("拍照上传", () -> openCamera());
            DialogMenuItem openAlbum = new DialogMenuItem("本地相册", () -> openAlbum());
            List<DialogMenuItem> menuItems = new ArrayList<>();
            menuItems.add(takePhoto);
            menuItems.add(openAlbum);
            getDialogManager().showCommonPopupDialog(menuItems, "取消", false);
        } else if (id == nameLayout.getId() && familyInfo != null) {
            // familyInfo is null when initData returned early because there was no family; the
            // click is then ignored.
            FamilyTextInputActivity.start(this, familyInfo.getFamilyName(),
                    new FamilyTextInputActivity.TextInputListener() {
                        @Override
                        public void onTextEntered(String name) {
                            ((FamilyInfoPresenter) getMvpPresenter()).updateName(name).subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    // The label is only updated after the server accepts the name,
                                    // so a failed update leaves the old text showing.
                                    nameText.setText(name);
                                    toast("修改成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast(e.getMessage());
                                }
                            });
                        }
                    });
        } else if (id == disbandText.getId()) {
            // Disbanding is handled entirely by the dialog; this screen does nothing after showing
            // it.
            new DisbandFamilyDialog(this).show();
        }
    }

    /**
     * Called from takeSuccess once the file is uploaded: it first closes the progress dialog
     * opened there, shows the new picture at once (falling back to the default avatar if it cannot
     * load), then sends the URL to the presenter.
     */
    public void onUpload(String url) {
        getDialogManager().dismissDialog();
        GlideApp.with(this)
                .load(url)
                .error(R.drawable.default_avatar)
                .into(coverImage);
        ((FamilyInfoPresenter) getMvpPresenter()).updateNotice(url).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(String s) {
                toast("修改成功");
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
            }
        });

    }

    /**
     * Closes the same progress dialog so a failed upload does not leave the screen blocked.
     */
    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * The subscribe result is not stored; bindToLifecycle ties the upload to the activity's
     * lifecycle instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, "请稍后");
        // Uploads the compressed copy of the picked image, not the raw file.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((s, t) -> {
                    if (t != null) {
                        onUploadFail();
                    } else {
                        onUpload(s);
                    }
                });
    }

    private void openCamera() {
        ErbanTakePhotoActivity.launchCamera(this, this);
    }

    private void openAlbum() {
        ErbanTakePhotoActivity.launchGallery(this, this);
    }

    /**
     * Nothing to undo on cancel, since no dialog or request has started at that point.
     */
    @Override
    public void takeCancel() {
    }
}
