package com.pelmebex.moshen.ui.im.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.im.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * Base chat screen over the app's own {@link MessageFragment}: reads the session account from the
 * intent, sets up the toolbar and hosts the fragment that the subclass creates.
 */
public abstract class NewBaseMessageActivity extends BaseActivity {

    protected String account;
    protected MessageFragment messageFragment;
    private Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        account = getIntent().getStringExtra("account");
        messageFragment = (MessageFragment) switchContent(createMessageFragment(getIntent()));
    }

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract MessageFragment createMessageFragment(Intent intent);

    public Toolbar getToolBar() {
        return toolBar;
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolBar = findViewById(toolBarId);
        if (options.titleId != 0) {
            toolBar.setTitle(options.titleId);
        }
        if (!TextUtils.isEmpty(options.titleString)) {
            toolBar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolBar.setLogo(options.logoId);
        }
        setSupportActionBar(toolBar);
        if (options.isNeedNavigate) {
            toolBar.setNavigationIcon(options.navigateId);
            toolBar.setContentInsetStartWithNavigation(0);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setSubTitle(String subTitle) {
        if (toolBar != null) {
            toolBar.setSubtitle(subTitle);
        }
    }

    public TFragment switchContent(TFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
