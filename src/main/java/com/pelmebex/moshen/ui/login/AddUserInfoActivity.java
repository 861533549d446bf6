/*
 * Hosts the profile-completion fragment in one container and keeps the user on it. onCreate builds
 * a single CompleteInfoFragment and shows it through showFragment. The back key sends the whole
 * task to the background instead of closing the screen.
 */
package com.pelmebex.moshen.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.login.profile.CompleteInfoFragment;
import com.netease.nim.uikit.StatusBarUtil;

public class AddUserInfoActivity extends BaseActivity {

    private CompleteInfoFragment userInfoFragment; // 完善个人资料

    /**
     * 加载Fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing rather than adding leaves only one fragment in the container. It is tagged by
        // its simple class name so it can be found again with findFragmentByTag.
        fragmentTransaction.replace(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinfo);
        userInfoFragment = new CompleteInfoFragment();
        showUserInfoFragment();
        initWhiteTitleBar("");
    }

    /**
     * 直接返回桌面，而不退到首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key here means the activity is never finished by it; the task
            // just moves behind other apps.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * 显示完善资料Fragmemt
     */
    public void showUserInfoFragment() {
        showFragment(userInfoFragment);
    }

}
