/*
 * Shows the avatar and nickname of a member passed in the Intent, asks the presenter for that
 * member's permission entries, and builds one AuthSettingAdapter row per entry inside a vertical
 * group. The title bar's confirm action joins the checked codes of the rows into a comma-separated
 * string and sends it to the presenter together with the member uid and hallId. onSaveSuccess then
 * shows a toast and closes the screen. Pressing back compares each row's checked state with the
 * status loaded for the same code and asks for confirmation before leaving when any of them
 * differ. Rows exist only after showAuths has delivered a non-empty list.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.hall.view.AuthSettingView;
import com.pelmebex.moshen.module_hall.hall.adapter.AuthSettingAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.AuthSettingPresenter;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 授权设置
 */
@PresenterClass(AuthSettingPresenter.class)
public class AuthSettingActivity extends BaseMvpActivity<AuthSettingView, AuthSettingPresenter>
        implements AuthSettingView {

    @BindView(R.id.iv_avatar)
    ImageView mAvatar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_auth_group)
    LinearLayout mLlAuthGroup;

    /**
     * Read from the "memberInfo" extra in onCreate; its uid is used both for loading and for
     * saving.
     */
    private MemberInfo memberInfo; //被授权成员

    private long hallId;

    /**
     * The entries as loaded; onBackPressed treats their statuses as the baseline for detecting
     * unsaved edits.
     */
    private List<AuthInfo> authInfos; //成员被授权信息

    /**
     * One adapter per loaded entry, in the same order; bindAuthGroups rebuilds it, and submit and
     * back handling read it.
     */
    private List<AuthSettingAdapter> adapters = new ArrayList<>();


    /**
     * Rows whose checked code is empty are skipped, and the trailing comma is removed only when
     * something was appended. Codes "a", "" and "b" give "a,b". When no row is checked, an empty
     * string is still sent to saveAuths.
     */
    private void submitAuthSettings() {
        StringBuilder stringBuilder = new StringBuilder();
        for (AuthSettingAdapter adapter : adapters) {
            String authCode = adapter.getCheckedCode();
            if (!TextUtils.isEmpty(authCode)) {
                stringBuilder.append(authCode).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }

        getMvpPresenter().saveAuths(memberInfo.getUid(), hallId, stringBuilder.toString());
    }

    private void initAuthTitleBar() {
        initWhiteTitleBar("权限设置");
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.appColor));
        mTitleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                submitAuthSettings();
            }
        });
    }

    /**
     * A null or empty list returns early and leaves the existing rows and authInfos untouched.
     * Otherwise the old views and adapters are cleared first, so a repeated delivery does not
     * duplicate rows.
     */
    private void bindAuthGroups(List<AuthInfo> authInfos) {
        if (authInfos == null || authInfos.size() == 0) return;
        this.authInfos = authInfos;
        mLlAuthGroup.removeAllViews();
        adapters.clear();
        for (AuthInfo authInfo : authInfos) {
            AuthSettingAdapter adapter = new AuthSettingAdapter(this, mLlAuthGroup, authInfo);
            adapters.add(adapter);
            mLlAuthGroup.addView(adapter.getView());
        }

    }

    /**
     * The extra keys "memberInfo" and "hallId" must match the ones onCreate reads; MemberInfo
     * travels as a Serializable extra.
     */
    public static void start(Context context, MemberInfo memberInfo, long hallId) {
        Intent intent = new Intent(context, AuthSettingActivity.class);
        intent.putExtra("memberInfo", memberInfo);
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }

    @Override
    public void onSaveSuccess() {
        toast("设置成功");
        finish();
    }

    @Override
    public void onSaveError(String msg) {
        toast(msg);
    }

    /**
     * For each row, finds the loaded entry with the same code and compares the row's checked state
     * with that entry's original status. The first mismatch sets needSave and leaves the inner
     * loop, and the check at the top of the outer loop skips the remaining rows. When nothing is
     * loaded or no rows exist, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        boolean needSave = false;
        if (authInfos != null && authInfos.size() > 0) {
            if (adapters != null && adapters.size() > 0) {
                for (AuthSettingAdapter adapter : adapters) {
                    if (needSave) {
                        break;
                    }
                    int checkedState = adapter.getCheckedState();
                    String code = adapter.getAuthCode();
                    for (AuthInfo authInfo : authInfos) {
                        if (authInfo.getCode().equals(code)) {
                            int originState = authInfo.getStatus();
                            if (checkedState != originState) {
                                needSave = true;
                                break;
                            }
                        }
                    }

                }
            }
        }
        if (needSave) {
            confirmDiscard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_setting);
        ButterKnife.bind(this);
        initAuthTitleBar();

        // When the member extra is missing the screen closes without loading anything; hallId
        // falls back to 0 when it is absent.
        memberInfo = (MemberInfo) getIntent().getSerializableExtra("memberInfo");
        hallId = getIntent().getLongExtra("hallId", 0);
        if (memberInfo != null) {
            ImageLoader.loadAvatarMode(this, memberInfo.getAvatar(), mAvatar, true);
            tvName.setText(memberInfo.getNick());
            getMvpPresenter().loadAuths(memberInfo.getUid());
        } else {
            finish();
        }


    }

    /**
     * Routes the title bar's left button through onBackPressed so that it gets the same
     * unsaved-changes check.
     */
    @Override
    protected void onLeftClickListener() {
        onBackPressed();
    }

    @Override
    public void showLoadError(String message) {
        toast(message);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Only OK closes the activity; cancel just dismisses the dialog and keeps the edits on screen.
     */
    public void confirmDiscard() {
        SpannableString msg = new SpannableString("你有设置未保存,\n确定直接返回吗?");
        getDialogManager().showOkCancelDialog("提示", msg, "确定", "取消",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Presenter callback carrying the loaded entries; an empty result leaves the screen as it was.
     */
    @Override
    public void showAuths(List<AuthInfo> authInfos) {
        bindAuthGroups(authInfos);
    }
}
