/*
 * Edit form for a world's classify, name, description, notice, cover and permission flag, started
 * for a result with a MiniWorldEditableInfoVM. onCreate binds views, attaches
 * MiniWorldEditPresenter and pre-fills the form, and only then attaches the listeners. Every field
 * goes through an apply method that updates the screen and passes the value to the presenter,
 * which holds the edit state used by submit. The presenter reports back through setRefreshing,
 * showError and showEmpty; showEmpty counts as a successful save, so it closes the screen with
 * RESULT_OK. A new cover comes from the camera or the gallery, is uploaded, and the returned URL
 * goes through applyCover.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jph.takephoto.model.TResult;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.miniworld.bean.MiniWorldEditClassifyInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.ErbanTakePhotoActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.view.MiniWorldStateView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldEditPresenter;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldEditableInfoVM;
import com.pelmebex.moshen.miniworld.widget.MiniWorldEditChooseClassifyDialog;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@PresenterClass(MiniWorldEditPresenter.class)
public class MiniWorldEditActivity extends BaseMvpActivity<MiniWorldStateView, MiniWorldEditPresenter>
        implements MiniWorldStateView, View.OnClickListener, ErbanTakePhotoActivity.TakePhotoListener {

    /**
     * Key of the parcelable MiniWorldEditableInfoVM extra written by start.
     */
    private static final String EXTRA_EDITABLE_INFO = "editable_info";

    @BindView(R.id.tv_world_edit_classify_value)
    TextView tvWorldEditClassifyValue;
    @BindView(R.id.tv_world_edit_classify_choose)
    TextView tvWorldEditClassifyChoose;
    @BindView(R.id.tv_world_edit_name_limit)
    TextView tvWorldEditNameLimit;
    @BindView(R.id.etv_world_edit_name)
    EditText etvWorldEditName;
    @BindView(R.id.tv_world_edit_description_limit)
    TextView tvWorldEditDescriptionLimit;
    @BindView(R.id.etv_world_edit_description)
    EditText etvWorldEditDescription;
    @BindView(R.id.tv_world_edit_notice_limit)
    TextView tvWorldEditNoticeLimit;
    @BindView(R.id.etv_world_edit_notice)
    EditText etvWorldEditNotice;
    @BindView(R.id.iv_world_edit_cover_add)
    ImageView ivWorldEditCoverAdd;
    @BindView(R.id.iv_world_edit_cover)
    ImageView ivWorldEditCover;
    @BindView(R.id.layout_world_edit_cover_click)
    ConstraintLayout layoutWorldEditCoverClick;
    @BindView(R.id.rb_world_edit_permission_limited)
    RadioButton rbWorldEditPermissionLimited;
    @BindView(R.id.rb_world_edit_permission_unlimited)
    RadioButton rbWorldEditPermissionUnlimited;
    @BindView(R.id.rg_world_edit_permission)
    RadioGroup rgWorldEditPermission;
    @BindView(R.id.tv_world_edit_save)
    TextView tvWorldEditSave;
    @BindView(R.id.tv_world_edit_question)
    TextView tvWorldEditQuestion;

    /**
     * Pre-fills the form from the intent extra; with no intent or no extra it returns, leaving
     * fields blank and never calling setTopicAndCreator. Null or empty texts become "". For each
     * text field the cursor goes to the end, capped at the same limits the counters show (7, 36,
     * 500). A 10-character name therefore puts the cursor at 7.
     */
    private void loadEditableInfo() {
        if (getIntent() == null || getIntent().getParcelableExtra(EXTRA_EDITABLE_INFO) == null) {
            return;
        }
        MiniWorldEditableInfoVM editableInfoVM = getIntent().getParcelableExtra(EXTRA_EDITABLE_INFO);
        // Gives the presenter the world id and owner uid before any field values.
        getMvpPresenter().setTopicAndCreator(editableInfoVM.getWorldId(), editableInfoVM.getOwnerUid());
        applyClassify(TextUtils.isEmpty(editableInfoVM.getClassifyName()) ? "" : editableInfoVM.getClassifyName(), editableInfoVM.getClassifyId());

        String name = TextUtils.isEmpty(editableInfoVM.getName()) ? "" : editableInfoVM.getName();
        // Called directly before setText because the TextWatchers are attached later in onCreate,
        // so setText here does not call applyName.
        applyName(name);
        etvWorldEditName.setText(name);
        if (name.length() <= 7) {
            etvWorldEditName.setSelection(name.length());
        } else {
            etvWorldEditName.setSelection(7);
        }

        String description = TextUtils.isEmpty(editableInfoVM.getDescription()) ? "" : editableInfoVM.getDescription();
        applyDescription(description);
        etvWorldEditDescription.setText(description);
        if (description.length() <= 36) {
            etvWorldEditDescription.setSelection(description.length());
        } else {
            etvWorldEditDescription.setSelection(36);
        }

        String notice = TextUtils.isEmpty(editableInfoVM.getNotice()) ? "" : editableInfoVM.getNotice();
        applyNotice(notice);
        etvWorldEditNotice.setText(notice);
        if (notice.length() <= 500) {
            etvWorldEditNotice.setSelection(notice.length());
        } else {
            etvWorldEditNotice.setSelection(500);
        }

        // A null or empty cover shows the add icon instead of an image.
        applyCover(editableInfoVM.getCover());
        applyPermission(editableInfoVM.isLimited());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_world_edit);
        ButterKnife.bind(this);
        getMvpPresenter().attachMvpView(this);
        initTitleBar("编辑资料");
        loadEditableInfo();
        bindListeners();
    }

    /**
     * Each TextWatcher passes the whole current text, with null as "", to its apply method after
     * every change, keeping the counters and the presenter in step with typing.
     */
    private void bindListeners() {
        tvWorldEditClassifyChoose.setOnClickListener(this);
        etvWorldEditName.addTextChangedListener(new TextWatcher() {
            private String text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    text = s.toString();
                } else {
                    text = "";
                }
                applyName(text);
            }
        });
        etvWorldEditDescription.addTextChangedListener(new TextWatcher() {
            private String text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    text = s.toString();
                } else {
                    text = "";
                }
                applyDescription(text);
            }
        });
        etvWorldEditNotice.addTextChangedListener(new TextWatcher() {
            private String text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    text = s.toString();
                } else {
                    text = "";
                }
                applyNotice(text);
            }
        });
        layoutWorldEditCoverClick.setOnClickListener(this);
        // Permission changes from the user go through onPermissionChanged to applyPermission, just
        // like the pre-filled value.
        rgWorldEditPermission.setOnCheckedChangeListener(this::onPermissionChanged);
        tvWorldEditSave.setOnClickListener(this);
        tvWorldEditQuestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_world_edit_classify_choose:
                // The dialog returns the chosen entry through onClassifyChosen.
                MiniWorldEditChooseClassifyDialog.newInstance(this::onClassifyChosen)
                        .show(getSupportFragmentManager(), "choose_classify_dialog");
                break;
            case R.id.layout_world_edit_cover_click:
                showCoverChooser();
                break;

            case R.id.tv_world_edit_save:
                // Submits the values the apply methods have passed to the presenter; the result
                // comes back through setRefreshing, showError or showEmpty.
                getMvpPresenter().submit();
                break;
            default:
                break;
        }
    }

    private void onClassifyChosen(MiniWorldEditClassifyInfo classifyInfo) {
        // The id is converted to a string, the same type the pre-fill passes to setCategoryId.
        applyClassify(classifyInfo.getTypeName(), String.valueOf(classifyInfo.getId()));
    }

    private void applyClassify(String classifyName, String classifyId) {
        tvWorldEditClassifyValue.setText(classifyName);
        getMvpPresenter().setCategoryId(classifyId);
    }

    /**
     * Shows a length counter against 7 and passes the name to the presenter; "abc" shows "3/7",
     * and an empty name clears the counter. Length counts UTF-16 chars.
     */
    private void applyName(String name) {
        if (TextUtils.isEmpty(name)) {
            tvWorldEditNameLimit.setText("");
        } else {
            tvWorldEditNameLimit.setText(String.format(Locale.CHINA, "%d/%d", name.length(), 7));
        }
        getMvpPresenter().setTopicName(name);
    }

    /**
     * Same as applyName with a limit of 36: a 40-char description shows "40/36", since the counter
     * does not clamp.
     */
    private void applyDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            tvWorldEditDescriptionLimit.setText("");
        } else {
            tvWorldEditDescriptionLimit.setText(String.format(Locale.CHINA, "%d/%d", description.length(), 36));
        }
        getMvpPresenter().setDescription(description);
    }

    /**
     * Same as applyName with a limit of 500 for the notice.
     */
    private void applyNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            tvWorldEditNoticeLimit.setText("");
        } else {
            tvWorldEditNoticeLimit.setText(String.format(Locale.CHINA, "%d/%d", notice.length(), 500));
        }
        getMvpPresenter().setNotice(notice);
    }

    /**
     * Toggles between the add icon and the cover image, loads the image with 12dp rounded corners
     * and the add icon as placeholder, and passes the URL, even if null or empty, to the
     * presenter.
     */
    private void applyCover(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            ivWorldEditCoverAdd.setVisibility(View.VISIBLE);
            ivWorldEditCover.setVisibility(View.GONE);
        } else {
            ivWorldEditCoverAdd.setVisibility(View.GONE);
            ivWorldEditCover.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedWithPlaceholder(context, coverUrl, ivWorldEditCover,
                    R.drawable.ic_mini_world_edit_cover_add, ScreenUtil.dip2px(12));
        }
        getMvpPresenter().setCover(coverUrl);
    }

    /**
     * Checking one button of the RadioGroup unchecks the other, so only the matching button needs
     * setting; the flag is then passed to the presenter.
     */
    private void applyPermission(boolean limited) {
        if (limited) {
            rbWorldEditPermissionLimited.setChecked(true);
        } else {
            rbWorldEditPermissionUnlimited.setChecked(true);
        }
        getMvpPresenter().setAgreeFlag(limited);
    }

    private void showCoverChooser() {
        // The camera option goes through a CAMERA permission check first; the gallery option
        // launches directly.
        DialogMenuItem camera = new DialogMenuItem("拍照上传", this::checkPermissionAndStartCamera);
        DialogMenuItem gallery = new DialogMenuItem("本地相册", this::openGallery);
        List<DialogMenuItem> menuItems = new ArrayList<>();
        menuItems.add(camera);
        menuItems.add(gallery);
        getDialogManager().showMenuDialog(menuItems, "取消", false);
    }

    private void checkPermissionAndStartCamera() {
        // Passes takePhoto, the rationale string and the CAMERA permission to checkPermission.
        checkPermission(this::takePhoto, R.string.ask_camera,
                new String[]{Manifest.permission.CAMERA});
    }

    private void takePhoto() {
        ErbanTakePhotoActivity.launchCamera(this, this);
    }

    private void openGallery() {
        ErbanTakePhotoActivity.launchGallery(context, this);
    }

    /**
     * The save button's enabled state is set to exactly the flag passed in.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        tvWorldEditSave.setEnabled(refreshing);
    }

    @Override
    public void showError(String error) {
        toast(error);
    }

    /**
     * Success callback: records the statistic event, shows a toast, sets RESULT_OK for the caller
     * of start and closes.
     */
    @Override
    public void showEmpty() {
        // 保存修改事件统计
        StatisticManager.Instance().onEvent("world-page-edit-data", "世界客态页-编辑资料");
        toast("保存修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * Shows a progress dialog and uploads the compressed image; the subscription is tied to the
     * activity lifecycle.
     */
    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(context, "请稍后");
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String url, String e) {
                        super.accept(url, e);
                        getDialogManager().dismissDialog();
                        // The dialog is dismissed in both outcomes; a null error means url holds
                        // the uploaded address, otherwise the previous cover is kept and a toast
                        // is shown.
                        if (e == null) {
                            applyCover(url);
                        } else {
                            toast("上传失败");
                        }
                    }
                });
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Derives the flag from the group's checked button rather than the checkedId argument.
     */
    private void onPermissionChanged(RadioGroup group, @IdRes int checkedId) {
        applyPermission(group.getCheckedRadioButtonId() == R.id.rb_world_edit_permission_limited);
    }

    /**
     * Starts the editor for a result under requestCode; the caller receives RESULT_OK only after a
     * successful save.
     */
    public static void start(Activity activity, MiniWorldEditableInfoVM editableInfoVM, int requestCode) {
        Intent starter = new Intent(activity, MiniWorldEditActivity.class);
        starter.putExtra(EXTRA_EDITABLE_INFO, editableInfoVM);
        activity.startActivityForResult(starter, requestCode);
    }

}
