/*
 * Listens on the default EventBus for app-wide events (couple invites, update pushes, new-user
 * charge gifts, level, charm and VIP upgrades, lottery, lost-user recall, web page requests) and
 * turns each into a dialog or screen on the currently resumed activity. A single instance is
 * created lazily and must be registered with register() before any handler fires; unregister()
 * stops delivery. Each handler runs on the main thread and first looks up the resumed activity
 * through ActivityRecorder, then applies its own gates, most often UserUtils.isDialogBlocked(),
 * before showing anything. When a gate fails the event is dropped, not queued.
 */
package com.pelmebex.moshen.application;

import android.app.Activity;

import com.pelmebex.core.activity.bean.LotteryInfo;
import com.pelmebex.core.level.event.CharmLevelUpEvent;
import com.pelmebex.core.level.event.LevelUpEvent;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.pay.bean.ShowCommonWebEvent;
import com.pelmebex.core.pay.event.NewUserChargeEvent;
import com.pelmebex.core.recall.bean.CheckLostUserInfo;
import com.pelmebex.core.recall.event.CheckLostUserEvent;
import com.pelmebex.core.relation.cp.CpInviteInfo;
import com.pelmebex.core.upgrade.event.ImPushUpdateAppEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.vip.VipUpgradeEvent;
import com.pelmebex.moshen.avroom.newuserchargegift.NewUserChargePrizeDialog;
import com.pelmebex.moshen.relation.cp.dialog.CpGlobalDialog;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.LevelUpDialog;
import com.pelmebex.moshen.ui.widget.RecallDialog;
import com.pelmebex.moshen.ui.widget.lottery.LotteryDialogHelper;
import com.pelmebex.moshen.utils.UserUtils;
import com.pelmebex.moshen.vip.VipUpgradeDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import update.app.check.ui.AppUpdateHelper;

/**
 * 利用 EventBus 处理全局事件并显示 UI
 */
public class GlobalEventHandler {

    private GlobalEventHandler() {
    }

    /**
     * The holder class is initialised only on the first call here, so the instance is created
     * lazily and exactly once by the JVM's class-initialisation rules, without explicit locking.
     */
    public static GlobalEventHandler getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {

        private static final GlobalEventHandler instance = new GlobalEventHandler();
    }

    /**
     * Returns the activity ActivityRecorder last recorded as resumed, or null when no reference is
     * held or its activity has been garbage collected. Every handler except the web-page one
     * returns early on null.
     */
    public Activity getCurrentActivity() {
        WeakReference<Activity> resumedActivityRef = ActivityRecorder.getInstance().getResumedActivityRef();
        if (resumedActivityRef != null && resumedActivityRef.get() != null) {
            return resumedActivityRef.get();
        }
        return null;
    }

    /**
     * Must run before any event can reach the handlers below. The default EventBus throws if the
     * same object is registered twice, so this should be paired with one unregister().
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Couple invites need a resumed activity and no dialog block; the invite info from the event
     * is passed straight to the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpInviteEvent(CpInviteInfo cpInviteInfo) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        CpGlobalDialog.create(cpInviteInfo, activity).showDialog();
    }

    /**
     * 收到新版本推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImPushUpdateAppEvent(ImPushUpdateAppEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The update check skips the dialog-block gate used elsewhere; it instead needs an
        // activity that can host an AppCompat dialog and that is an RxAppCompatActivity, and any
        // other activity drops the push silently.
        if (ActivityUtil.isCanShowAppCompatDialog(activity)) {
            if (activity instanceof RxAppCompatActivity) {
                AppUpdateHelper.checkUpdate((RxAppCompatActivity) activity, false, true);
            }
        }
    }

    /**
     * 获得新用户充值大礼包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserChargeEvent(NewUserChargeEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The gift dialog is built from the charge product title and first-charge reward list
        // carried by the event.
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        new NewUserChargePrizeDialog(activity, event.getChargeProdTitle(), event.getFirstChargeRewardList()).showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCharmLevelUpActivity(CharmLevelUpEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Level dialogs are suppressed while the user is playing a room game, in addition to the
        // usual dialog block. The false flag below separates the charm dialog from the level
        // dialog at 144, which passes true.
        if (AvRoomDataManager.get().isSelfGamePlaying()) {
            return;
        }
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        LevelUpDialog.start(activity, event.getLevelName(), false);
    }

    /**
     * 收到升级通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLevelUpActivity(LevelUpEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (AvRoomDataManager.get().isSelfGamePlaying()) {
            return;
        }
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        LevelUpDialog.start(activity, event.getLevelName(), true);
    }

    /**
     * 彩票活动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLotteryActivity(LotteryInfo event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        // LotteryDialogHelper makes its own decision whether to show, so passing these gates does
        // not guarantee a dialog.
        LotteryDialogHelper.showIfAllowed(activity);
    }

    /**
     * 找回用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallStatus(CheckLostUserEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // 判断是否登录
        if (UserModel.get().getCacheLoginUserInfo() == null) {
            return;
        }
        // Recall needs a cached logged-in user as well as an unblocked activity.
        if (UserUtils.isDialogBlocked()) {
            return;
        }

        CheckLostUserInfo data = event.getData();
        // 本地存储的标记
        boolean goBackOnce = (Boolean) SharedPreferenceUtils.get("go_back_once", Boolean.FALSE);
        if (!goBackOnce) {
            // The failure check comes first, so the data flags are read only for a successful
            // check; the dialog shows only for a lost user who has not claimed the award yet.
            if (!event.isFailed() && data.isLostUser() && !data.isClaimedAward()) {
                RecallDialog.start(activity);
            }
        }
    }

    /**
     * 显示通用网页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCommonWebEvent(ShowCommonWebEvent event) {
        // No resumed activity is looked up here: the page opens with the context carried by the
        // event, gated only by the dialog block.
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        CommonWebViewActivity.start(event.getContext(), event.getUrl());
    }

    /**
     * vip升级更新信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipUpgradeEvent(VipUpgradeEvent event) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (UserUtils.isDialogBlocked()) {
            return;
        }
        // The login user info cache is refreshed before the dialog is created, so the upgrade
        // shows against updated local data.
        UserModel.get().onlyUpdateLoginUserInfoCache();
        VipUpgradeDialog.newInstance(event.getVipInfo()).show(activity);
    }
}
