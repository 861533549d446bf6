/*
 * Settings screen that shows the account's binding state and sends each tapped row to another
 * screen or action. onCreate registers with the default EventBus, binds the layout and fills rows
 * from the cached login user. onResume then fetches fresh user and withdraw info, and
 * showPhoneInfo and showAlipayInfo write the results into the binding. The latest withdraw
 * response is kept in withdrawInfo so the withdraw-account binding screen can receive it. Logging
 * out finishes the screen, either on success of the logout call or through a LogoutEvent on the
 * main thread, and onDestroy removes the EventBus registration made in onCreate.
 */
package com.pelmebex.moshen.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.binding.AccountSecurityBaseBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.im.avtivity.BlackListManageActivity;
import com.pelmebex.moshen.ui.login.BindPhoneActivity;
import com.pelmebex.moshen.ui.login.ShowBindPhoneActivity;
import com.pelmebex.moshen.ui.user.AboutActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.withdraw.BinderAlipayActivity;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.file.FileUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import update.app.check.ui.AppUpdateHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; every view update goes through it, so no method that touches views may run
     * before onCreate has bound the layout.
     */
    private AccountSecurityBaseBinding binding;

    /**
     * Holds the last withdraw response, or null until one arrives; it is sent on to
     * BinderAlipayActivity as is.
     */
    private WithdrawInfo withdrawInfo;

    /**
     * Refreshes the rows built from the cached user first, then sets the phone row. A null info
     * and an unbound phone both pass an empty string, which setPhoneText turns into the "未绑定"
     * placeholder.
     */
    private void showPhoneInfo(UserInfo info) throws Exception {
        refreshBindStatus();
        if (info != null && info.isBindPhone()) {
            setPhoneText(info.getPhone());
        } else {
            setPhoneText("");
        }
    }

    /**
     * The field is assigned even when info is null, so a null response also clears what the
     * binding screen will get. A null info leaves the text as it was. An empty account, or the
     * literal string "null", shows the placeholder; otherwise account "a" with name "b" shows as
     * "a(b)".
     */
    private void showAlipayInfo(WithdrawInfo info) throws Exception {
        withdrawInfo = info;
        if (info != null) {
            if (TextUtils.isEmpty(info.zxcAccount) || info.zxcAccount.equals("null")) {
                setAlipayAccountText("");
            } else {
                setAlipayAccountText(info.zxcAccount + "(" + info.zxcAccountName + ")");
            }
        }
    }

    /**
     * A null or empty value falls back to the "未绑定" placeholder instead of a blank label.
     */
    private void setAlipayAccountText(String alipayAccountText) {
        binding.tvAlipayAccount.setText(TextUtils.isEmpty(alipayAccountText) ? "未绑定" : alipayAccountText);
    }

    private void setPhoneText(String phoneText) {
        binding.tvPhone.setText(TextUtils.isEmpty(phoneText) ? "未绑定" : phoneText);
    }


    private void initData() {
        // The local version name is shown with a "V" prefix.
        binding.tvVersion.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext()));
    }


    /**
     * Removes the current user's search history key, built as "search_history_" plus the uid. It
     * then recursively deletes <external storage>/Android/data/<package>/cache. Any exception is
     * caught and printed, so the success toast appears only when both steps finish without
     * throwing.
     */
    private void clearCache() {
        try {
            SharedPreferenceUtils.remove("search_history_" + AuthModel.get().getCurrentUid());
            File file = new File(Environment.getExternalStorageDirectory(), "Android");
            file = new File(file, "data");
            file = new File(file, context.getPackageName());
            file = new File(file, "cache");
            FileUtils.deleteRecursive(file);
            toast("清除成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新第三方绑定与密码设置状态
     */
    private void refreshBindStatus() {
        // The debug row is visible only when XChatApplication.isRealDebug() returns true, and it
        // is set before the null-user check so it applies even without a cached user.
        if (XChatApplication.isRealDebug()) {
            binding.rlyDebug.setVisibility(View.VISIBLE);
        } else {
            binding.rlyDebug.setVisibility(View.GONE);
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Without a cached user, the third-party and password rows keep their layout defaults.
        if (userInfo == null) {
            return;
        }
        // Bind type 1 is labelled WeChat and 2 is labelled QQ; any other value hides the whole
        // third-party row. Nothing here sets that row back to visible, so once hidden it stays
        // hidden while this activity lives.
        if (userInfo.getBindType() == 1) {
            binding.tvBindType.setText("微信");
            binding.tvBindStatus.setText("已绑定");
        } else if (userInfo.getBindType() == 2) {
            binding.tvBindType.setText("QQ");
            binding.tvBindStatus.setText("已绑定");
        } else {
            binding.rlyThirdBind.setVisibility(View.GONE);
        }

        // The login password label switches between reset and set, and the payment password label
        // between modify and set.
        if (userInfo.isBindPasswd()) {
            binding.tvLoginPwd.setText("重置密码");
        } else {
            binding.tvLoginPwd.setText("设置密码");
        }
        if (!userInfo.isBindPaymentPwd()) {
            binding.tvPayPwd.setText("设置");
        } else {
            binding.tvPayPwd.setText("修改");
        }
    }

    /**
     * Declared with throws Exception so it can run inside the RxJava doOnSuccess lambda; the
     * result string is ignored.
     */
    private void onLogoutSuccess(String s) throws Exception {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_out:
                // The logout request is bound to the lifecycle; success finishes the screen and an
                // error toasts its message.
                AuthModel.get()
                        .logout()
                        .compose(bindToLifecycle())
                        .doOnSuccess(o -> onLogoutSuccess(o))
                        .doOnError(throwable -> ToastUtils.show(throwable.getMessage()))
                        .subscribe();
                break;
            case R.id.rly_alipay_binder:
                // A withdraw account can only be bound with a bound phone; without one, the phone
                // binding screen opens instead. The cached user must exist first.
                if (UserModel.get().getCacheLoginUserInfo() == null) {
                    toast("无当前登录用户信息.");
                    return;
                }

                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                    Bundle bundle = new Bundle();
                    // May still be null if the onResume request has not returned yet.
                    bundle.putSerializable("withdrawInfo", withdrawInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    BindPhoneActivity.launch(context);
                }
                break;
            case R.id.rly_binder:
                // Any successful answer opens ShowBindPhoneActivity; the returned string is not
                // inspected. The progress dialog is dismissed on both success and error, and the
                // request is dropped at DESTROY.
                getDialogManager().showProgressDialog(this, "正在查询请稍后...");
                AuthModel.get()
                        .isBindPhone()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                getDialogManager().dismissDialog();
                                ShowBindPhoneActivity.start(SettingActivity.this);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                getDialogManager().dismissDialog();
                                ToastUtils.show(throwable.getMessage());
                            }
                        });
                break;
            case R.id.rly_content:
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                break;
            case R.id.rly_help:
                Navigator.openHelp(this);
                break;
            case R.id.rly_contact_us:
                Navigator.openContactPage(this);
                break;
            case R.id.rly_update:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.rly_lab:
                startActivity(new Intent(getApplicationContext(), LabActivity.class));
                break;
            case R.id.rly_check:
                AppUpdateHelper.checkUpdate(this, true);
                break;
            case R.id.rly_clear_cache:
                // The cache is cleared only after the user confirms; cancel does nothing.
                getDialogManager().showOkCancelDialog("提示", new SpannableString("确定清除缓存？"), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        clearCache();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.tv_notice_setting:
                NoticeSettingActivity.start(context);
                break;

            case R.id.tv_privacy_setting:
                PrivacySettingActivity.start(context);
                break;

            case R.id.tv_black_manager:
                BlackListManageActivity.start(this);
                break;
            case R.id.tv_community_norms:
                CommonWebViewActivity.start(this, UriProvider.getCommnunityNorms());
                break;
            case R.id.rly_login_pwd:
                // Mode 1 edits the login password; mode 2 below edits the payment password and,
                // like the withdraw row, requires a cached user with a bound phone.
                ModifyPwdActivity.start(this, 1);
                break;
            case R.id.rly_pay_pwd:
                if (UserModel.get().getCacheLoginUserInfo() == null) {
                    toast("无当前登录用户信息.");
                    return;
                }

                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    ModifyPwdActivity.start(this, 2);
                } else {
                    BindPhoneActivity.launch(context);
                }
                break;
            case R.id.rly_permission:
                PermissionGuideActivity.Companion.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The binding must exist before refreshBindStatus and initData, because both write into
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setClick(this);
        initWhiteTitleBar("设置");
        refreshBindStatus();
        initData();
        initEvents();
    }

    private void initEvents() {
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event){
        finish();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so edits made in child screens appear on return. The
        // withdraw request is bound to the lifecycle as well, so a late result does not touch
        // views after the screen is gone.
        UserModel.get()
                .updateCurrentUserInfo()
                .compose(bindToLifecycle())
                .subscribe(userInfo -> showPhoneInfo(userInfo));

        // Uses the current uid, so the withdraw info always belongs to the logged-in account.
        WithdrawModel.get()
                .getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(withdrawInfo -> showAlipayInfo(withdrawInfo));
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar transparent and switches it to light mode.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Unchecked exception carrying only a message.
     */
    public static class MissingPermissionException extends RuntimeException {
        public MissingPermissionException(String string) {
            super(string);
        }
    }
}
