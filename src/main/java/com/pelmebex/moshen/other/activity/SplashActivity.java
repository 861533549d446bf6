/*
 * Launch screen. An instance that is not the task root forwards straight to the main screen.
 * Otherwise a privacy dialog is shown until the user agrees, and the choice is stored in
 * SharedPreferences. Then the locally cached splash is used: with no usable image it goes straight
 * to main. With an image, it fades in and schedules navigation to main after 3 s. Skip and jump
 * clicks set jumped and leave early; jump passes the splash link and type to the main screen.
 * NimMiddleActivity.isSplashShowing is cleared on each path that leaves for main.
 */
package com.pelmebex.moshen.other.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.RequestOptions;
import com.pelmebex.core.channel_page.model.ChannelPageModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.SplashComponent;
import com.pelmebex.core.utils.OaidUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.NimMiddleActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.binding.ActivitySplashBinding;
import com.pelmebex.moshen.other.SplashBitmapTransformation;
import com.pelmebex.moshen.other.privacy.PrivacyAgreementDialog;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.umeng.commonsdk.UMConfigure;

/**
 * Splash页面
 */

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, PrivacyAgreementDialog.AgreementListener {
    private static final String TAG = SplashActivity.class.getSimpleName();

    private ActivitySplashBinding binding;
    private SplashComponent splash;
    /**
     * Set by the skip and jump clicks and checked by the delayed navigateToMain, so the timer does
     * not open main a second time after a click.
     */
    private volatile boolean jumped = false;


    /**
     * 渐变展示启动屏
     */
    private void startFadeIn() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        binding.ivSplash.startAnimation(alphaAnimation);
        // The 3000 ms delay counts from the start of the fade, not from when the image finishes
        // loading.
        binding.ivSplash.postDelayed(this::navigateToMain, 3000);
    }

    private void showPrivacyDialog() {
        // Defaults to true, so the dialog appears until the user has agreed once.
        boolean shouldShow = (boolean) SharedPreferenceUtils.get("show_privacy_agreement", true);
        if (shouldShow) {
            PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
            // The dialog cannot be dismissed without a choice, so onChoice always decides the next
            // step.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(this);
            dialog.show();
        } else {
            loadSplashAd(false);
        }
    }

    private void navigateToMain() {
        if (jumped) {
            return;
        }
        NimMiddleActivity.isSplashShowing = false;
        MainActivity.startMainActivity(SplashActivity.this);
        finish();
    }

    private void loadSplashAd(boolean firstTime) {
        // The OAID arrives asynchronously; the ad check runs only on the first-time path right
        // after agreement.
        UMConfigure.getOaid(SplashActivity.this, oaid -> {
            OaidUtil.setOaid(oaid);
            if (firstTime) {
                ChannelPageModel.get().checkAd();
            }
        });

        binding.tvAdvert.setVisibility(View.VISIBLE);

        splash = InitialModel.get().getLocalSplashVo();
        // With no cached splash or an empty picture URL, the app goes to main at once, with no
        // fade or timer.
        if (splash == null || TextUtils.isEmpty(splash.getPict())) {
            NimMiddleActivity.isSplashShowing = false;
            MainActivity.startMainActivity(SplashActivity.this);
            finish();
            return;
        }
        startFadeIn();
        GlideApp.with(this)
                .load(splash.getPict())
                .apply(RequestOptions.bitmapTransform(new SplashBitmapTransformation()))
                .into(binding.ivSplash);

        // The countdown view appears only when a tap on jump would act, meaning the type is
        // nonzero and a link exists.
        if (splash.getType() != 0 && !TextUtils.isEmpty(splash.getLink())) {
            binding.tvCountdown.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onChoice(boolean agree) {
        if (agree) {
            // Storing false means later launches skip the dialog and go directly to
            // loadSplashAd(false).
            SharedPreferenceUtils.put("show_privacy_agreement", false);
            XChatApplication.initSdks();
            loadSplashAd(true);
        } else {
            finish();
            // Refusal ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @SuppressLint("CheckResult")
    protected void checkPrivacyAgreement() {
        showPrivacyDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Ignored until a splash has been loaded, which includes the time the privacy
                // dialog is still open.
                if (splash == null) {
                    return;
                }
                jumped = true;
                NimMiddleActivity.isSplashShowing = false;
                MainActivity.startMainActivity(SplashActivity.this);
                finish();
                break;
            case R.id.tv_jump:

                if (splash == null) {
                    return;
                }
                String url = splash.getLink();
                int type = splash.getType();
                // Jump acts only with a nonzero type and a link, matching the countdown visibility
                // condition.
                if (TextUtils.isEmpty(url) || type == 0) {
                    return;
                }
                jumped = true;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("type", type);
                NimMiddleActivity.isSplashShowing = false;
                MainActivity.startMainActivityWithIntent(SplashActivity.this, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the task-root check; it is cleared again when this instance forwards to the
        // main screen.
        NimMiddleActivity.isSplashShowing = true;

        // When other activities already sit below this one in the task, the splash and privacy
        // check are skipped.
        if (!isTaskRoot()) {
            NimMiddleActivity.isSplashShowing = false;
            MainActivity.startMainActivity(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        binding.setClickListener(this);
        if (savedInstanceState != null) {
            // A restored instance swaps in an empty intent, so extras from the earlier launch are
            // dropped.
            setIntent(new Intent());
        }
        // 判断是否第一次进
        checkPrivacyAgreement();

        // 沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it.
        setIntent(intent);
    }
}
