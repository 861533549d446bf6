/*
 * Abstract base for chat session screens. Subclasses supply the layout, the toolbar setup and the
 * MessageFragment. onCreate sets the layout, sets up the toolbar, reads the account and
 * SessionCustomization from the intent, and then swaps in the fragment. Custom buttons can only be
 * added once the toolbar exists. Activity results are passed to both the fragment and the
 * customization. The back key goes to the fragment first.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {

    protected String account;
    private Toolbar toolBar;

    private MessageFragment messageFragment;
    private SessionCustomization customization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initToolBar must run before parseIntent, because addCustomButtons
        // returns early while getToolBar is still null.
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    // 解析intent
    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addCustomButtons(this, customization.buttons);
        }
    }

    /**
     * Each OptionsButton becomes an ImageView with 10 dp of horizontal padding. Its click passes
     * this activity, the view and the session account. All the buttons share one horizontal
     * layout, which is pinned to the right of the toolbar and centred vertically.
     */
    private void addCustomButtons(Activity activity, List<SessionCustomization.OptionsButton> buttons) {
        // A null or empty button list adds nothing, so no empty layout is attached.
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        ViewGroup toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }

        LinearLayout customButtonLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);

        LinearLayout.LayoutParams customButtonParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (final SessionCustomization.OptionsButton optionsButton : buttons) {
            ImageView button = new ImageView(activity);
            button.setImageResource(optionsButton.iconId);
            button.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            button.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account is read when the click happens, not when the button is created.
                    optionsButton.onClick(BaseMessageActivity.this, v, account);
                }
            });
            customButtonLayout.addView(button, customButtonParam);
        }

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolbar.addView(customButtonLayout, params);
    }


    public Toolbar getToolBar() {
        return toolBar;
    }

    @Override
    protected boolean isValid() {
        // The screen counts as usable only while it is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the fragment and the customization see every result. Neither one is chosen over the
        // other.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first. The activity handles it only when there is no
        // fragment or the fragment returns false.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void initToolBar();

    protected abstract int getContentViewId();

    protected abstract MessageFragment fragment();

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolBar = findViewById(toolBarId);

        // A zero titleId or logoId means none. titleString is applied after titleId, so a
        // non-empty string overrides the resource title.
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
            // The navigation icon goes through onBackPressed, so the fragment can intercept it
            // just like the hardware back key.
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    public TFragment switchContent(TFragment fragment) {
        return switchContent(fragment, false);
    }

    /**
     * The fragment chooses its own container, and replace removes any fragment already in it. With
     * addBackStack true, back undoes the swap.
     */
    protected TFragment switchContent(TFragment fragment, boolean addBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        int containerId = fragment.getContainerId();
        transaction.replace(containerId, fragment);

        if (addBackStack) {
            transaction.addToBackStack(null);
        }

        try {
            // commitAllowingStateLoss lets the swap happen even after the state has been saved.
            // Any exception is caught and ignored, and the fragment is returned either way.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }

        return fragment;
    }
}
