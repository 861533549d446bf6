/*
 * Shows three privacy switches for location, age and match chat and keeps each one in step with
 * the server through SettingsModel. onCreate first seeds the switches from the cached login user
 * in initData and only then attaches listeners in bindSwitchListeners. Each listener disposes the
 * previous request held in its own Disposable field before sending the new value, and when a
 * request fails with a message it shows a toast and flips the switch back. Turning location on
 * also needs both location permissions, and when the cached state says location is shown but they
 * are missing, initData tells the server to hide it.
 */
package com.pelmebex.moshen.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.settings.SettingsModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.util.concurrent.CancellationException;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity {

    /**
     * Records an entry statistic, then launches the page.
     */
    public static void start(Context context) {
        StatisticManager.Instance().onEvent("setting_secret", "点击进入隐私设置的次数");
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Bound by ButterKnife in onCreate through PrivacySettingActivity_ViewBinding.
     */
    @BindView(R.id.switch_location)
    TutuSwitchView switchLocation;
    @BindView(R.id.switch_age)
    TutuSwitchView switchAge;

    @BindView(R.id.switch_match_chat)
    TutuSwitchView switchMatchChat;

    /**
     * 位置设置操作的Disposable
     */
    private Disposable locationDisposable;
    /**
     * Hold the in-flight request for the age and match chat switches so a new toggle can dispose
     * it; initData only overwrites a switch when its field is null or disposed.
     */
    private Disposable ageDisposable;
    private Disposable matchChatDisposable;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        ButterKnife.bind(this);
        initTitleBar(R.string.privacy_setting);
        // initData runs before bindSwitchListeners, so the setOn calls it makes happen before this
        // class attaches any switch listener.
        initData();
        bindSwitchListeners();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // Without a cached login user the page calls finish and sets no switch state.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        // Each switch defaults to on when the user has no expand data.
        boolean isLocationOn = true;
        boolean isAgeOn = true;
        boolean isMatchChatOn = true;
        if (userInfo.getUserExpand() != null) {
            isLocationOn = userInfo.getUserExpand().isShowLocation();
            isAgeOn = userInfo.getUserExpand().isShowAge();
            isMatchChatOn = userInfo.getUserExpand().isMatchChat();
        }
        // In onCreate these Disposables are still null, so the cached values are always applied on
        // the first call.
        if (ageDisposable == null || ageDisposable.isDisposed()) {
            switchAge.setOn(isAgeOn);
        }
        if (matchChatDisposable == null || matchChatDisposable.isDisposed()) {
            switchMatchChat.setOn(isMatchChatOn);
        }
        // For location the cached flag alone is not enough: both fine and coarse location
        // permissions must be granted for the switch to show on.
        if (isLocationOn) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                switchLocation.setOn(true);
            } else {
                // Permissions are missing, so the server is asked to stop showing the location;
                // the switch turns off only if that succeeds and otherwise stays on.
                SettingsModel.get()
                        .showLocation(AuthModel.get().getCurrentUid(), false)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxHelper.singleMainResult())
                        .compose(RxHelper.handleSchAndExce())
                        .subscribe(new BiConsumer<String, Throwable>() {
                            @Override
                            public void accept(String s, Throwable throwable) throws Exception {
                                // A null throwable means the server accepted hiding the location.
                                if (throwable == null) {
                                    switchLocation.setOn(false);
                                } else {
                                    switchLocation.setOn(true);
                                }
                            }
                        });
            }
        } else {
            // Location is hidden in the cached data, so the switch shows off unless a location
            // request is still running.
            if (locationDisposable == null || locationDisposable.isDisposed()) {
                switchLocation.setOn(false);
            }
        }
    }

    private void bindSwitchListeners() {
        // Location toggles run as a chain: an optional permission check, then the server update,
        // then a single result handler.
        switchLocation.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // uid is read once per toggle, before the chain starts, and is reused for the
                // server call.
                long uid = AuthModel.get().getCurrentUid();
                // Disposing the older request means its result handler never runs, so a stale
                // reply cannot overwrite a newer choice.
                if (locationDisposable != null && !locationDisposable.isDisposed()) {
                    locationDisposable.dispose();
                }
                StatisticManager.Instance().onEvent("setting_location", "点击设置地理位置的次数" + on);

                locationDisposable = Single.just(on)
                        .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                            @Override
                            public SingleSource<Boolean> apply(Boolean ignored) throws Exception {
                                // Here ignored is the requested state: turning on asks for both
                                // permissions via checkPermission and takes its single emission,
                                // while turning off skips the check by passing TRUE.
                                if (ignored) {
                                    return checkPermission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .singleOrError();
                                } else {
                                    return Single.just(Boolean.TRUE);
                                }
                            }
                        })
                        .flatMap(new Function<Boolean, SingleSource<String>>() {

                            @Override
                            public SingleSource<String> apply(Boolean ignored) throws Exception {
                                // A false permission result aborts the chain with
                                // MissingPermissionException, whose message is later shown as a
                                // toast.
                                if (!ignored) {
                                    throw new SettingActivity.MissingPermissionException("未获取定位权限，如需在个人资料页展示位置信息，请先打开位置权限");
                                }
                                return SettingsModel.get()
                                        .showLocation(uid, on)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(RxHelper.singleMainResult())
                                        .compose(RxHelper.handleSchAndExce());
                            }
                        })
                        .subscribe(new BiConsumer<String, Throwable>() {
                            @Override
                            public void accept(String s, Throwable throwable) throws Exception {
                                // A CancellationException leaves the switch untouched.
                                if (throwable instanceof CancellationException) {
                                    return;
                                }
                                // Trace for on = true with permission denied: this sets the switch
                                // off, the non-empty message then reaches the toast, and
                                // setOn(!on) sets it off again, so it ends off.
                                if (throwable instanceof SettingActivity.MissingPermissionException) {
                                    switchLocation.setOn(false);
                                }
                                // Success, or an error with no message, keeps whatever state the
                                // user chose.
                                if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                                    return;
                                }
                                // Example: the user turns location off and the server replies with
                                // an error message, so the toast shows it and setOn(true) restores
                                // the old state.
                                toast(throwable.getMessage());
                                switchLocation.setOn(!on);
                            }
                        });
            }
        });
        // Same dispose-then-send pattern as location, without a permission step.
        switchAge.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                long uid = AuthModel.get().getCurrentUid();
                if (ageDisposable != null && !ageDisposable.isDisposed()) {
                    ageDisposable.dispose();
                }
                ageDisposable = Single.just(on)
                        .flatMap(new Function<Boolean, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(Boolean ignored) throws Exception {
                                return SettingsModel.get()
                                        .showAge(uid, on)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(RxHelper.singleMainResult())
                                        .compose(RxHelper.handleSchAndExce());
                            }
                        })
                        .subscribe(new BiConsumer<String, Throwable>() {
                            @Override
                            public void accept(String s, Throwable throwable) throws Exception {
                                if (throwable instanceof CancellationException) {
                                    return;
                                }
                                // The empty branch covers success and message-less errors; only an
                                // error with a message reverts the switch.
                                if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                                } else {
                                    toast(throwable.getMessage());
                                    switchAge.setOn(!on);
                                }

                                // Logged after every result except cancellation, labelled with the
                                // requested state even when the request failed.
                                StatisticManager.Instance().onEvent("setting_show_age", on ? "年龄展示:开" : "年龄展示:关");
                            }
                        });
            }
        });

        // Same flow as the age switch, using showMatchChat.
        switchMatchChat.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                long uid = AuthModel.get().getCurrentUid();
                if (matchChatDisposable != null && !matchChatDisposable.isDisposed()) {
                    matchChatDisposable.dispose();
                }
                matchChatDisposable = Single.just(on)
                        .flatMap(new Function<Boolean, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(Boolean ignored) throws Exception {
                                return SettingsModel.get()
                                        .showMatchChat(uid, on)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(RxHelper.singleMainResult())
                                        .compose(RxHelper.handleSchAndExce());
                            }
                        })
                        .subscribe(new BiConsumer<String, Throwable>() {
                            @Override
                            public void accept(String s, Throwable throwable) throws Exception {
                                if (throwable instanceof CancellationException) {
                                    return;
                                }
                                if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                                } else {
                                    toast(throwable.getMessage());
                                    switchMatchChat.setOn(!on);
                                }

                                StatisticManager.Instance().onEvent("setting_chat_matching", on ? "匹配聊天:开" : "匹配聊天:关");
                            }
                        });
            }
        });
    }

    /**
     * Makes the status bar transparent and sets light mode on top of the base setup.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
