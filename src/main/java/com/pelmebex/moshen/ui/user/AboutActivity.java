/*
 * Shows the about screen: it inflates the layout, sets a white title bar with the about-app title,
 * then writes the app's local version name into one text view. initViews must run before initData,
 * since initData writes to the view that initViews looks up.
 */
package com.pelmebex.moshen.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.StatusBarUtil;

/**
 * @Description: 关于界面
 */

public class AboutActivity extends BaseActivity {

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initWhiteTitleBar(getString(R.string.about_app));
        initViews(); //导入控件
        initData();
    }

    private void initData() {
       // The version name is the format argument of the setting_version string resource.
       versionText.setText(getString(R.string.setting_version, BasicConfig.getLocalVersionName(getApplicationContext())));
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.versions);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        // The base status bar setup runs first, then the two StatusBarUtil calls adjust that bar.
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
