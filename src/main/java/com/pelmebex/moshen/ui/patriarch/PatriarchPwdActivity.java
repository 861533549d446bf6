/*
 * Collects a four-character teenager-mode password and sends it to switch the mode for the cached
 * login user. When the mode is off, the user enters a code, taps 下一步, enters it again and taps 完成;
 * when it is on, the hints and button are hidden and typing the fourth character submits at once.
 * submitPassword encodes the code and asks UserModel to flip the mode, and onPasswordOpDone
 * updates the local state and finishes.
 */
package com.pelmebex.moshen.ui.patriarch;

import static com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.DESAndBase64;
import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityPatriarchPwdBinding;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nim.uikit.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式密码设置
 */
@LayoutId(R.layout.activity_patriarch_pwd)
public class PatriarchPwdActivity extends BaseBindingActivity<ActivityPatriarchPwdBinding> {

    /**
     * Null until 下一步 is tapped; while it is null the mismatch check in onConfirmClicked is
     * skipped.
     */
    private String password; //设置的密码

    /**
     * Used only in the already-on layout: it removes the side margins and centres the input, and
     * only when the parent is a LinearLayout.
     */
    private void centerInputView() {
        ViewGroup.LayoutParams layoutParams = mBinding.codeInput.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.leftMargin = 0;
            params.rightMargin = 0;
            mBinding.codeInput.setLayoutParams(params);
        }
    }

    /**
     * Disabling only turns off clicks and greys the style; the TextWatcher enables it at exactly
     * four characters.
     */
    private void setConfirmEnabled(boolean enable) {
        mBinding.submitButton.setClickable(enable);
        if (enable) {
            mBinding.submitButton.setBackgroundResource(R.drawable.bg_common_confirm_normal);
            mBinding.submitButton.setTextColor(getResources().getColor(R.color.text_title_white));
        } else {
            mBinding.submitButton.setBackgroundResource(R.drawable.bg_common_disable);
            mBinding.submitButton.setTextColor(getResources().getColor(R.color.text_secondary_4f516a));
        }
    }

    @SuppressLint("CheckResult")
    private void submitPassword() {
        if (UserModel.get().getCacheLoginUserInfo() == null) {
            toast("获取登录用户信息失败,请尝试重新登录");
            return;
        }
        boolean currentStatus = UserModel.get().getCacheLoginUserInfo().isParentMode();
        String pwd = mBinding.codeInput.getText().toString();
        // The code is sent in its DES-and-Base64 form; the second argument is 0 when the mode is
        // currently on and 1 when it is off.
        String encodePwd = DESAndBase64(pwd);
        UserModel.get().openOrClosePatriarchMode(encodePwd, currentStatus ? 0 : 1)
                .subscribe(msg -> onPasswordOpDone(currentStatus, msg));
    }

    /**
     * Runs after the request succeeds. The toast describes the old status, and the flipped status
     * is written to DemoCache, set on the cached user and posted as PmModeChangeEvent. The user
     * leaves the current room, the result of the exit is ignored, and the activity finishes.
     */
    private void onPasswordOpDone(boolean currentStatus, String msg) throws Exception {
        toast(currentStatus ? "青少年模式已关闭" : "青少年模式已开启");
        DemoCache.savePmMode(!currentStatus);
        UserModel.get().getCacheLoginUserInfo().setParentMode(!currentStatus);
        UserModel.get().getCacheLoginUserInfo().setHasSetParentPwd(true);
        EventBus.getDefault().post(new PmModeChangeEvent(!currentStatus));
        AvRoomModel.get().exitRoom(new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
            }

            @Override
            public void onFail(int errno, String message) {
            }
        }); //退出房间
        finish();
    }

    /**
     * The button label decides the step. With 下一步 the first entry is stored and the form is
     * relabelled for a second entry. With any other label the second entry is compared and then
     * submitted; for example, 1234 followed by 1243 shows 两次密码不一致 and sends nothing.
     */
    private void onConfirmClicked(View view) {
        if ("下一步".equals(mBinding.submitButton.getText().toString())) {
            password = mBinding.codeInput.getText().toString();
            mBinding.codeInput.setText("");
            mBinding.phoneText.setText("再次输入密码");
            mBinding.countdownText.setText("我们将不提供找回密码服务 请您牢记已设置的密码");
            mBinding.submitButton.setText("完成");
        } else {
            if (password != null && !password.equals(mBinding.codeInput.getText().toString())) {
                toast("两次密码不一致");
                return;
            }
            submitPassword();
        }
    }

    @Override
    protected void init() {
        initWhiteTitleBar("");
        //如果当前已经是青少年模式，用不着设置密码
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            toast("用户信息为空，请重新登录");
            finish();
            return;
        }
        // The tip is hidden by default and shown only in the already-on case, where the other
        // hints and the button are removed.
        mBinding.tipText.setVisibility(View.GONE);
        if (userInfo.isParentMode()) {
            mBinding.tipText.setVisibility(View.VISIBLE);
            mBinding.phoneText.setVisibility(View.GONE);
            mBinding.countdownText.setVisibility(View.GONE);
            mBinding.submitButton.setVisibility(View.GONE);
            centerInputView();
        }
        mBinding.submitButton.setOnClickListener(view -> onConfirmClicked(view));
        setConfirmEnabled(false);
        mBinding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When the button is hidden, reaching four characters submits directly; otherwise
                // it only enables the button, and any other length disables it again.
                if (charSequence.length() == 4) {
                    if (mBinding.submitButton.getVisibility() == View.GONE) {
                        submitPassword();
                    } else {
                        setConfirmEnabled(true);
                    }
                } else {
                    setConfirmEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Unlike PatriarchModeActivity, this override does not call super.setStatusBar().
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
