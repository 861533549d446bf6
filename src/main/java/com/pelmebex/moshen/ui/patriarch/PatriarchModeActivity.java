/*
 * Screen for teenager mode (青少年模式): the underlined description opens a web page about the mode,
 * and the switch button opens PatriarchPwdActivity, where the mode is actually turned on or off.
 * The button text is recomputed from the cached login user's parent-mode flag on every resume, so
 * it shows the new state when the user comes back from the password screen.
 */
package com.pelmebex.moshen.ui.patriarch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.PatriarchModeActivityBinding;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

/**
 * 青少年模式
 */
@LayoutId(R.layout.activity_patriarch_mode)
public class PatriarchModeActivity extends BaseBindingActivity<PatriarchModeActivityBinding> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PatriarchModeActivity.class));
    }

    @Override
    protected void init() {
        initWhiteTitleBar("青少年模式");
        // Both handlers are method references that ignore their View argument; the switch never
        // toggles the mode here, it only navigates.
        mBinding.descText.setOnClickListener(this::openCleanNetPage);
        mBinding.modeSwitch.setOnClickListener(this::openPasswordPage);
        mBinding.descText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mBinding.descText.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than init so a change made on the password page is reflected; a
        // missing cached user is treated as mode off.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null && userInfo.isParentMode()) {
            mBinding.modeSwitch.setText("关闭青少年模式");
        } else {
            mBinding.modeSwitch.setText("开启青少年模式");
        }
    }

    private void openCleanNetPage(View view) {
        // The page address is a fixed path appended to UriProvider.IM_SERVER_URL.
        CommonWebViewActivity.start(this, UriProvider.IM_SERVER_URL + "/yinyou/activity/cleanNet/index.html");
    }

    private void openPasswordPage(View view) {
        startActivity(new Intent(this, PatriarchPwdActivity.class));
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
