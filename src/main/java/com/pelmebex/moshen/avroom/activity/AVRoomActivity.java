/*
 * Hosts a voice chat room as a vertical three-page ViewPager2: page 1 is the room, page 2 an
 * AutoSwitchRoomFragment that lines up the next room, and page 0 a RoomAutoReturnFragment that
 * goes back. Static start methods pack the room uid and entry source into an Intent. onCreate and
 * onNewIntent read them back. enterRoom and onRoomUpdated then choose between joining at once, a
 * super admin check, a password dialog or a switch confirmation before AvRoomPresenter enters the
 * room. Presenter callbacks, IMNetEaseManager chat room events, EventBus subscriptions and NIM
 * broadcast messages drive the dialogs and overlays. Shared room state lives in the
 * AvRoomDataManager singleton, which this class reads, updates and releases.
 */
package com.pelmebex.moshen.avroom.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.bean.BaseProtocol;
import com.pelmebex.core.channel_page.bean.HelloMessageInfo;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RoomPKAttachment;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.im.custom.bean.RoomReceivedLuckyGiftAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterHuntingResult;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.core.monsterhunting.manager.MonsterDataManager;
import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.patriarch.event.CloseMinRoomEvent;
import com.pelmebex.core.patriarch.event.ImPushMsgPmLimitTimeEvent;
import com.pelmebex.core.patriarch.event.PmDismissAllLimitDialogEvent;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.redpackage.RedPackageModel;
import com.pelmebex.core.redpackage.RedPackageNotifyInfo;
import com.pelmebex.core.room.anotherroompk.ShowGiftDialogEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.dragonball.DragonBallModel;
import com.pelmebex.core.room.event.FinishAvRoomEvent;
import com.pelmebex.core.room.event.RoomTaskTipsEvent;
import com.pelmebex.core.room.pk.event.PKStateEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SAdminOptUtil;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.dialog.GiftNoticeDialog;
import com.pelmebex.moshen.avroom.dialog.RootDismissDialog;
import com.pelmebex.moshen.avroom.fragment.AutoSwitchRoomFragment;
import com.pelmebex.moshen.avroom.fragment.ChatRoomGameFragment;
import com.pelmebex.moshen.avroom.fragment.PasswordDialogFragment;
import com.pelmebex.moshen.avroom.fragment.RoomAutoReturnFragment;
import com.pelmebex.moshen.avroom.presenter.AvRoomPresenter;
import com.pelmebex.moshen.avroom.presenter.HomePartyPresenter;
import com.pelmebex.moshen.avroom.redpackage.RedPackageOpenDialog;
import com.pelmebex.moshen.avroom.widget.RoomPagerAdapter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.common.widget.TagImageSpan;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.home.dialog.HelloMessageDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.room.view.RoomView;
import com.pelmebex.moshen.ui.patriarch.confirm.PatriarchConfirmDialog;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.NobleOpenNoticeView;
import com.pelmebex.moshen.ui.widget.dialog.AllServiceLevelOneDialog;
import com.pelmebex.moshen.ui.widget.dialog.AllServiceLevelThreeDialog;
import com.pelmebex.moshen.ui.widget.dialog.AllServiceLevelTwoDialog;
import com.pelmebex.moshen.ui.widget.dialog.BaseGiftDialog;
import com.pelmebex.moshen.ui.widget.dialog.MonsterDialog;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.utils.UserUtils;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.rxbus.RxBus;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RoomView so AvRoomPresenter can report room loads, refreshes, errors and limits back
 * here. It also handles clicks on the offline overlay buttons.
 */
@PresenterClass(AvRoomPresenter.class)
public class AVRoomActivity extends BaseMvpActivity<RoomView, AvRoomPresenter>
        implements View.OnClickListener, RoomView {

    /**
     * The room page at pager position 1, looked up from the adapter cache whenever the room is
     * entered or re-initialised. It stays null until the pager has created that page, so every use
     * checks it.
     */
    @Nullable
    private ChatRoomGameFragment roomFragment;

    /**
     * Entry source fields, passed to the presenter's enterRoom. readIntentExtras overwrites them,
     * so fromNick and fromUid become null when the Intent has no such extra. fromType 10 also
     * schedules the hello message check in onRefreshDone.
     */
    private int fromType = 0;
    private String fromNick = "";
    private String fromUid = "";
    /**
     * Gift id from the Intent. initRoomPage posts it once as a ShowGiftDialogEvent and then resets
     * it to 0, so a later re-init does not open the gift dialog again.
     */
    private int pendingGiftId;
    /**
     * True between onResume and onPause. Red packet dialogs are not shown while it is false.
     */
    private boolean resumed = true;
    /**
     * Room details, either from the ROOM_INFO extra or from onRoomUpdated. onRoomEntered replaces
     * it with the manager's current room.
     */
    @Nullable
    private RoomInfo roomInfo;
    /**
     * Uid of the room to enter. It is taken from the ROOM_INFO parcel's room uid when present,
     * else from the ROOM_UID extra, else 0.
     */
    private long roomUid;

    /**
     * Static, so its value is shared by every instance and outlives this activity. Each
     * PKStateEvent sets it.
     */
    public static boolean isPkCreated;

    /**
     * One-time tip for single rooms. It is shown on room entry and dropped as soon as the user
     * starts paging toward the next room.
     */
    @Nullable
    private RootDismissDialog singleRoomTipDialog;
    /**
     * Offline overlay and its child views, inflated from offlineStub on first use and reused
     * afterwards.
     */
    private RelativeLayout offlineView;
    private ViewStub offlineStub;
    private CircleImageView avatarView;
    private ImageView avatarBg;
    private TextView nickView;
    private ImageView headWearView;
    private PasswordDialogFragment pwdDialog;
    private MonsterDialog monsterDialog;
    /**
     * Whole-service gift broadcasts waiting to be shown. The head is the entry whose dialog is on
     * screen, and it is removed only when that dialog is dismissed.
     */
    private LinkedList<AllServiceGiftProtocol.DataBean> giftQueue;
    /**
     * Red packet dialogs that are open. Each removes itself on dismiss, the list is cleared when
     * switching rooms, and the list stops growing at ten.
     */
    private List<RedPackageOpenDialog> redPackageDialogs;
    /**
     * Noble open notice, inflated lazily on the first notice event. While it is visible, back
     * hides it instead of leaving the room.
     */
    private ViewStub nobleNoticeStub;
    private NobleOpenNoticeView nobleNoticeView;
    /**
     * Task completion banner, inflated lazily on the first tips event and hidden again three
     * seconds after each event.
     */
    private ViewStub taskTipsStub;
    private LinearLayout taskTipsView;

    private ViewPager2 viewPager;
    /**
     * Adapter for the three vertical pages. getCachedFragment returns null for a page that has not
     * been created yet.
     */
    private RoomPagerAdapter pagerAdapter;
    /**
     * Created once and reused, so the unregister call in onPause removes the same observer that
     * onResume registered.
     */
    private GiftBroadcastObserver giftBroadcastObserver;
    private Dialog giftDialog;
    /**
     * Parental mode limit dialog, created lazily by getPmLimitDialog and released in onDestroy.
     */
    PatriarchConfirmDialog pmLimitDialog;

    /**
     * Shows the loading dialog through the base dialog manager. showEmptyState later removes it,
     * because it dismisses all of that manager's dialogs.
     */
    public void showLoadingDialog() {
        getDialogManager().showLoading(this, false);
    }

    /**
     * Fetches the room's red packets and shows a dialog for each one except the packet named by
     * the launching notification. After the fetch completes, shouldShowRedPackage shows that
     * notified packet unless its id is already a key of the cached map. Example: the notification
     * names A and the server returns A and B. B is shown by the subscriber; A is shown only at
     * completion, and only when the cache has no A. The chain is bound to the activity lifecycle.
     */
    @SuppressLint("CheckResult")
    private void checkRedPackage(RoomInfo roomInfo) {
        // The room's uid is needed for the request. Callers pass the manager's current room, which
        // can be null.
        if (roomInfo == null) {
            return;
        }
        RedPackageNotifyInfo notifyInfo = (RedPackageNotifyInfo) getIntent().getSerializableExtra("notifyInfo");
        // Read once before the request, so completion checks the map as read here, not a fresh
        // copy.
        Map redPackage = DemoCache.readRedPackage();
        RedPackageModel.INSTANCE.getRedPackage(roomInfo.getUid()).compose(bindToLifecycle())
                .doOnComplete(() -> shouldShowRedPackage(notifyInfo, redPackage))
                .filter(redPackageInfo -> notifyInfo == null || !redPackageInfo.getRedEnvelopeId().equals(notifyInfo.getRedEnvelopeId()))
                .subscribe(this::showRedPackageDialog);
    }

    /**
     * Runs from doOnComplete, so it fires only when the fetch completes and an error skips it. A
     * null map counts as nothing cached.
     */
    private void shouldShowRedPackage(RedPackageNotifyInfo info, Map redPackage) throws Exception {
        if (info != null && (redPackage == null || !redPackage.containsKey(info.getRedEnvelopeId()))) {
            showRedPackageDialog(info);
        }
    }

    /**
     * Dialogs are tracked in redPackageDialogs, and once the list reaches ten entries the entry at
     * index 9 is dismissed. Example: with nine dialogs already open, adding another makes the size
     * 10. Index 9 is then the dialog just added, so it closes right away.
     */
    private void showRedPackageDialog(RedPackageNotifyInfo info) {
        if (!resumed) {
            return;
        }
        if (redPackageDialogs == null) {
            redPackageDialogs = new ArrayList<>();
        }
        RedPackageOpenDialog dialog = RedPackageOpenDialog.FACTORY.create(info);
        dialog.show(this);
        // The dismiss listener is attached only when the fragment already has its Dialog after
        // show. Otherwise the entry stays in the list until clearRedPackageState clears it.
        if (dialog.getDialog() != null) {
            dialog.getDialog().setOnDismissListener(dialog1 -> {
                redPackageDialogs.remove(dialog);
            });
        }
        redPackageDialogs.add(dialog);
        if (redPackageDialogs.size() >= 10) {
            redPackageDialogs.get(9).dismissAllowingStateLoss();
        }
    }

    /**
     * Used when switching to another room. It forgets the tracked red packet dialogs, without
     * dismissing them, and lets the room page refresh its content.
     */
    private void clearRedPackageState() {
        if (redPackageDialogs != null) {
            redPackageDialogs.clear();
        }
        if (roomFragment != null) {
            roomFragment.refreshFragmentContent();
        }
    }

    /**
     * Puts the pager back on the room page and decides whether vertical swiping to other rooms is
     * allowed. Swiping is allowed only in a single room when the owner is not on the mic. With
     * isFirstEnter, the room page gets the manager's current room and the parental mode limit is
     * checked. The refresh and onNewIntent paths pass false.
     */
    private void initRoomPage(boolean isFirstEnter) {
        roomFragment = (ChatRoomGameFragment) pagerAdapter.getCachedFragment(1);
        viewPager.setUserInputEnabled(AvRoomDataManager.get().isSingleRoom() && !AvRoomDataManager.get().isOwnerOnMic());
        viewPager.setCurrentItem(1, false);

        if (isFirstEnter) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomFragment != null) {
                roomFragment.openRoomActivity(roomInfo);
            }

            getMvpPresenter().checkParentModeLimit();
        }

        // A gift id carried by the launch Intent is handed over once. Resetting it keeps later
        // calls from posting it again.
        if (pendingGiftId != 0) {
            RxBus.get().post(new ShowGiftDialogEvent().setGiftId(pendingGiftId));
            pendingGiftId = 0;
        }
    }

    /**
     * Created lazily and reused, so every limit message goes through the one dialog that onDestroy
     * releases.
     */
    public PatriarchConfirmDialog getPmLimitDialog() {
        if (pmLimitDialog == null) {
            pmLimitDialog = new PatriarchConfirmDialog();
        }
        return pmLimitDialog;
    }

    /**
     * Does nothing when the presenter is null. Otherwise the entry source fields go along with the
     * room.
     */
    private void joinRoom(RoomInfo roomInfo) {
        if (getMvpPresenter() != null)
            getMvpPresenter().enterRoom(roomInfo, fromType, fromNick, fromUid);
    }

    /**
     * Asks for the room password before joining. If the activity state was already saved, a
     * fragment transaction could not be committed, so the activity finishes instead of showing the
     * dialog. Confirm joins with the same room; cancel dismisses the dialog and leaves.
     */
    private void showPasswordDialog(final RoomInfo roomInfo) {
        if (!isValid()) {
            return;
        }
        if (afterOnSavedInstanceState) {
            finish();
        } else {
            pwdDialog = PasswordDialogFragment.newInstance(
                    getString(R.string.input_pwd),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    roomInfo.getRoomPwd());
            pwdDialog.setStyle(DialogFragment.STYLE_NO_TITLE,
                    R.style.TranslucentNoTitle);
            if (getSupportFragmentManager() == null) {
                return;
            }
            pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
            // The listener is set after show. onConfirm joins with the room captured by this
            // method.
            pwdDialog.setListener(new PasswordDialogFragment.PasswordListener() {
                @Override
                public void onConfirm() {
                    joinRoom(roomInfo);
                }

                @Override
                public void onCancel() {
                    pwdDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Level types 2 and 3 get their own dialog classes. Every other value falls back to the level
     * one dialog. Example: a level number that AccountUtil maps to type 3 shows
     * AllServiceLevelThreeDialog.
     */
    private BaseGiftDialog createGiftDialog(Context context, AllServiceGiftProtocol.DataBean data) {
        int levelType = AccountUtil.getLevelType(data.getLevelNum());
        switch (levelType) {
            case 2:
                return new AllServiceLevelTwoDialog(context, data);
            case 3:
                return new AllServiceLevelThreeDialog(context, data);
            default:
                return new AllServiceLevelOneDialog(context, data);
        }
    }

    /**
     * Static entry for code that holds an activity instance. It leaves the room through the same
     * path as a plain back press.
     */
    public static void exitRoomStatic(AVRoomActivity activity) {
        activity.exitRoomAndFinish();
    }

    /**
     * Launches the room with a full RoomInfo parcel, so enterRoom can skip the initial room
     * request. A room whose uid the manager reports as entry-limited only gets a toast and no
     * launch. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. ROOM_UID here is the
     * info's uid, but readIntentExtras prefers the parcel's room uid when the parcel is present.
     */
    public static void startRoomWithInfo(Context context, @NonNull RoomInfo roomInfo) {
        if (AvRoomDataManager.get().isLimitEnterRoom(String.valueOf(roomInfo.getRoomUid()))) {
            ToastUtils.show("抱歉，您暂时无法进入该房间");
            return;
        }
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra("ROOM_INFO", (Parcelable) roomInfo);
        intent.putExtra("ROOM_UID", roomInfo.getUid());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        StatisticManager.Instance().onEvent("intoroom", "进入房间");

    }

    /**
     * Opens a room and, once the room page is ready, the gift dialog for giftId.
     */
    public static void startRoomWithType(Context context, long roomUid, int giftId) {
        startRoomFull(context, roomUid, 0, null, null, null, giftId);
    }

    /**
     * Plain entry with no source, nick, uid, notification or gift.
     */
    public static void startRoom(Context context, long roomUid) {
        startRoomWithSource(context, roomUid, 0, null, null);
    }

    /**
     * Entry from a red packet notification. The packet info travels as the notifyInfo extra, which
     * checkRedPackage reads.
     */
    public static void startRoomWithNotify(Context context,
                                           long roomUid,
                                           int fromType,
                                           String fromNick,
                                           @Nullable RedPackageNotifyInfo info) {
        startRoomFull(context, roomUid, fromType, fromNick, null, info, 0);
    }

    /**
     * The third argument is passed on as fromType.
     */
    public static void startRoomWithFrom(Context context,
                                         long roomUid,
                                         int fromFriend) {
        startRoomWithSource(context, roomUid, fromFriend, null, null);
    }

    public static void startRoomWithSource(Context context,
                                           long roomUid,
                                           int fromType,
                                           @Nullable String fromNick,
                                           @Nullable String fromUid) {
        startRoomFull(context, roomUid, fromType, fromNick, fromUid, null, 0);
    }

    /**
     * Common builder for the uid-based starters. It adds only non-empty strings, a non-null
     * notification and a non-zero gift id, so readIntentExtras sees 0 or null for the rest. No
     * ROOM_INFO is added, so enterRoom has to request the room from the presenter.
     */
    public static void startRoomFull(Context context,
                                     long roomUid,
                                     int fromType,
                                     @Nullable String fromNick,
                                     @Nullable String fromUid,
                                     @Nullable RedPackageNotifyInfo notifyInfo,
                                     int giftId) {
        if (AvRoomDataManager.get().isLimitEnterRoom(String.valueOf(roomUid))) {
            ToastUtils.show("抱歉，您暂时无法进入该房间");
            return;
        }
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("fromType", fromType);
        if (!TextUtils.isEmpty(fromNick)) {
            intent.putExtra("fromNick", fromNick);
        }
        if (!TextUtils.isEmpty(fromUid)) {
            intent.putExtra("fromUid", fromUid);
        }
        if (notifyInfo != null) {
            intent.putExtra("notifyInfo", notifyInfo);
        }
        if (giftId != 0) {
            intent.putExtra("giftId", giftId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        StatisticManager.Instance().onEvent("intoroom", "进入房间");

    }

    /**
     * Error sink for clearDragonBall. It shows the throwable's message as a toast.
     */
    private void showError(Throwable throwable) throws Exception {
        toast(throwable.getMessage());
    }

    /**
     * Asks the presenter for the room with uid roomUid, passed as a string.
     */
    private void requestRoomInfo() {
        getMvpPresenter().requestRoom(String.valueOf(roomUid));
    }

    /**
     * Runs once, posted from onCreate. For a first entry or a change to another room, it shows a
     * loading dialog and then either requests the room or, when the Intent carried it, hands it
     * straight to onRoomUpdated. Otherwise it only re-initialises the page, with isFirstEnter
     * true, using the manager's current room.
     */
    private void enterRoom() {
        roomFragment = (ChatRoomGameFragment) pagerAdapter.getCachedFragment(1);
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            showLoadingDialog();
            if (roomInfo == null) {
                requestRoomInfo();
            } else {
                onRoomUpdated(roomInfo);
            }
        } else {
            initRoomPage(true);
        }
    }

    /**
     * Clears the dragon match on the server. The returned Single is bound to the lifecycle and
     * does nothing until a caller subscribes. Errors are toasted, and success resets the manager's
     * haveStartDragon flag.
     */
    public Single<String> clearDragonBall() {
        return DragonBallModel.get().clearDragonBar()
                .compose(bindToLifecycle())
                .doOnError(this::showError)
                .doOnSuccess(s -> AvRoomDataManager.get().haveStartDragon = false);
    }

    public void leaveRoomDefault() {
        this.leaveRoom(false);
    }

    /**
     * Posts FinishAvRoomEvent, then finishes. With isEvent true the presenter is not asked to exit
     * the current room. The kicked-by-super-admin event passes true, and leaveRoomDefault passes
     * false.
     */
    public void leaveRoom(boolean isEvent) {
        EventBus.getDefault().post(new FinishAvRoomEvent());
        if (!isEvent) {
            getMvpPresenter().exitCurrentRoom();
        }
        finish();
    }

    @Override
    public void showEmptyState() {
        getDialogManager().dismissAll();
    }

    /**
     * Tears the room down: closes dialogs, releases the manager's room data, toasts the
     * add_black_list string and finishes.
     */
    @Override
    public void hideLoading() {
        showEmptyState();
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(getString(R.string.add_black_list));
        finish();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    /**
     * Decides how to join a room that the presenter or the Intent supplied. Global super admins
     * join directly. For a first entry or room change into a password-protected room the user does
     * not own, the room's super admin list is fetched. A listed user joins; anyone else, or a
     * failed fetch, gets the password dialog. When the manager's current room is a CP room owned
     * by this user, a confirm dialog comes first. All other cases join at once.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onRoomUpdated(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // The page gets the new info before joining, so it shows the room even while a dialog is
        // pending.
        if (roomFragment != null) {
            roomFragment.openRoomActivity(roomInfo);
        }
        if (SuperAdminUtil.isSuperAdmin()) {
            joinRoom(roomInfo);
        } else {
            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid()) &&
                    !TextUtils.isEmpty(roomInfo.getRoomPwd()) &&
                    roomInfo.getUid() != AuthModel.get().getCurrentUid()) {
                // The asynchronous super admin lookup is not started for a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // The mapper returns true when any entry's uid equals the current user's uid, and
                // false for an empty list or no match.
                HallModel.get().getRoomSuperAdminList(roomUid)
                        .map(list -> {
                            for (SuperAdminInfo item : list) {
                                if (item.getUid() == AuthModel.get().getCurrentUid()) {
                                    return true;
                                }
                            }
                            return false;
                        })
                        .subscribe(
                                isSuperAdmin -> onSuperAdminChecked(roomInfo, isSuperAdmin),
                                throwable -> onSuperAdminError(roomInfo, throwable)
                        );
            } else {
                if (AvRoomDataManager.get().isCpRoom() && AvRoomDataManager.get().isRoomOwner()) {
                    getDialogManager().showConfirmDialog("切换房间后，房间将关闭，确认切换吗？", false, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling clears the party flag and finishes instead of switching.
                            AvRoomDataManager.get().setIsParty(false);
                            finish();
                        }

                        @Override
                        public void onOk() {
                            joinRoom(roomInfo);
                        }
                    });
                } else {
                    joinRoom(roomInfo);
                }

            }
        }
    }

    /**
     * A listed room super admin skips the password.
     */
    private void onSuperAdminChecked(RoomInfo roomInfo, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            joinRoom(roomInfo);
        } else {
            showPasswordDialog(roomInfo);
        }
    }

    /**
     * A failed lookup falls back to asking for the password.
     */
    private void onSuperAdminError(RoomInfo roomInfo, Throwable e) throws Exception {
        showPasswordDialog(roomInfo);
    }

    /**
     * Ends the room UI: every dialog closes and the offline overlay appears. The received value is
     * passed on as showRoomOfflineView's uid argument.
     */
    @Override
    public void onTimeUpdated(long time) {
        showEmptyState();
        dismissDialogs();
        showRoomOfflineView(time);
    }

    @Override
    public void onCountChanged(int count) {
        if (roomFragment != null) {
            roomFragment.updateOnlineNum(count);
        }
    }

    /**
     * Checks run in order and the first match wins. A user playing a game on their mic gets a
     * confirm dialog handled by AvRoomDialogListener. A visible noble notice is only hidden. An
     * active dragon match needs confirmation. Otherwise the room is left.
     */
    @Override
    public void onBackPressed() {
        if (AvRoomDataManager.get().isGamePlaying(AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()))) {
            getDialogManager().showConfirmDialog("游戏中最小化房间默认逃跑,确定进行此操作?", false, new AvRoomDialogListener(this));
        } else if (nobleNoticeView != null && nobleNoticeView.getVisibility() == View.VISIBLE) {
            nobleNoticeView.setVisibility(View.GONE);
        } else if (AvRoomDataManager.get().haveStartDragon) {
            getDialogManager().showConfirmDialog("你正在交友匹配中，此操作代表你放弃本局匹配展示，确定进行此操作？", false, new ConfirmDialog.ConfirmDialogListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onOk() {
                    // The match is cleared on the server before the settled message is sent and
                    // the room is left; if clearing fails the error is toasted and the room is still left.
                    clearDragonBall().subscribe(s -> {
                        new HomePartyPresenter().sendDragonSettled();
                        exitRoomAndFinish();
                    }, throwable -> exitRoomAndFinish());
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            exitRoomAndFinish();
        }
    }

    /**
     * Closes the manager's dialogs and also the password fragment, which this class created and
     * shows separately.
     */
    private void dismissDialogs() {
        getDialogManager().dismissAll();

        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
    }

    /**
     * Calls super.onBackPressed, so the checks in this class's override are skipped. roomNoDestory
     * is cleared here and set again in onResume.
     */
    private void exitRoomAndFinish() {
        EventBus.getDefault().post(new FinishAvRoomEvent());
        AvRoomDataManager.get().roomNoDestory = false;
        super.onBackPressed();
    }

    /**
     * Presenter callback. It ignores a null room and finishes this activity when the entered
     * room's uid equals roomUid.
     */
    @Override
    public void onRoomEntered(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.getUid() == roomUid) {
            finish();
        }
    }

    /**
     * Dispatches the chat room events that onCreate subscribes to for the activity's lifetime.
     * Null events and NONE are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == RoomEvent.NONE) {
            return;
        }
        switch (event.getEvent()) {
            case RoomEvent.ENTER_ROOM:
                onRoomEntered();
                break;
            case RoomEvent.KICK_OUT_ROOM:
                // When a dragon match is active and isOwner accepts the event's account, the match
                // is cleared first. onDragonBallResult handles the kick after the clear succeeds.
                if (AvRoomDataManager.get().haveStartDragon && AvRoomDataManager.get().isOwner(event.getAccount())) {
                    clearDragonBall()
                            .subscribe(s -> onDragonBallResult(event, s));
                } else {
                    handleKickOut(event.getReason());
                }
                break;
            case RoomEvent.DOWN_MIC:
            case RoomEvent.UP_MIC:
                // Mic changes re-evaluate the same swipe rule that initRoomPage uses.
                viewPager.setUserInputEnabled(AvRoomDataManager.get().isSingleRoom()
                        && !AvRoomDataManager.get().isOwnerOnMic());
                break;
            case RoomEvent.ROOM_MANAGER_ADD:
            case RoomEvent.ROOM_MANAGER_REMOVE:
                // The toast appears only when isOwner accepts the event's account.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    if (event.getEvent() == RoomEvent.ROOM_MANAGER_ADD) {
                        toast(R.string.set_room_manager);
                    } else if (event.getEvent() == RoomEvent.ROOM_MANAGER_REMOVE) {
                        toast(R.string.remove_room_manager);
                    }
                }
                break;
            case RoomEvent.RTC_ENGINE_NETWORK_BAD:
                toast("当前网络不稳定，请检查网络");
                break;
            case RoomEvent.RTC_ENGINE_NETWORK_CLOSE:
                toast("当前网络异常，与服务器断开连接，请检查网络");
                break;
            case RoomEvent.ON_OPEN_NOBLE_NOTICE:
                // The stub is inflated once. A notice without nobleInfo ends the dispatch there.
                if (event.mRoomNobleMsgAttachment != null) {
                    NobleInfo nobleInfo = event.mRoomNobleMsgAttachment.nobleInfo;
                    if (nobleInfo == null) {
                        return;
                    }
                    if (nobleNoticeView == null) {
                        nobleNoticeView = (NobleOpenNoticeView) nobleNoticeStub.inflate();
                    }
                    nobleNoticeView.setVisibility(View.VISIBLE);
                    nobleNoticeView.showNotice(nobleInfo, event.mRoomNobleMsgAttachment.nick, event.mRoomNobleMsgAttachment.type);
                }
                break;
            case RoomEvent.MONSTER_STATUS_CHANGED: {
                MonsterProtocol.DataBean dataBean = event.getMonsterStatusAttachment().getDataBean();
                Log.e("AVRoomActivity", "onRoomEventReceive: monster status changed: " + dataBean);
                RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // Handled only for the room this activity is in, and only while its context is
                // still valid.
                if (ActivityUtils.isValidContext(this) && currentRoomInfo != null
                        && currentRoomInfo.getUid() == dataBean.getAppearRoomUid()) {
                    int monsterStatus = dataBean.getMonsterStatus();
                    // Status 1 shows the countdown dialog in two windows: 45 to 180 seconds before
                    // the monster appears, and under 15 seconds. At 60 seconds the dialog shows;
                    // at 30 or 200 nothing changes; at 10 it is replaced again. Each branch first
                    // dismisses a dialog that is showing, so only one is on screen.
                    if (monsterStatus == 1) {
                        // show the notice while the monster is about to appear
                        if (dataBean.getBeforeAppearSeconds() <= 180L && dataBean.getBeforeAppearSeconds() >= 45L) {
                            if (monsterDialog != null && monsterDialog.isShowing()) {
                                monsterDialog.dismiss();
                            }
                            monsterDialog = new MonsterDialog(this, dataBean);
                            monsterDialog.show();
                        } else if (dataBean.getBeforeAppearSeconds() < 15L) {
                            if (monsterDialog != null && monsterDialog.isShowing()) {
                                monsterDialog.dismiss();
                            }
                            monsterDialog = new MonsterDialog(this, dataBean);
                            monsterDialog.show();
                        }
                    } else if (monsterStatus == 2) {
                        if (dataBean.getAppearRoomUid() == AvRoomDataManager.get().mCurrentRoomInfo.getUid()
                                && ActivityUtils.isValidContext(this)) {
                            getMvpPresenter().loadRoomMonsters();
                        }
                    } else if (monsterStatus == 4) {
                        if (monsterDialog != null && monsterDialog.isShowing()) {
                            monsterDialog.dismiss();
                        }
                        monsterDialog = new MonsterDialog(this, dataBean);
                        monsterDialog.show();
                    }
                }
                break;
            }
            // A hunting result replaces any showing monster dialog with one for the result's
            // monster, under the same room check.
            case RoomEvent.MONSTER_HUNTING_RESULT: {
                MonsterHuntingResult result = event.getMonsterHuntingResultAttachment().getResult();
                Log.e("AVRoomActivity", "onRoomEventReceive: monster result has come: " + result);
                RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (ActivityUtils.isValidContext(this) && currentRoomInfo != null
                        && currentRoomInfo.getUid() == result.getMonster().getAppearRoomUid()) {
                    MonsterProtocol.DataBean monster = result.getMonster();
                    if (monsterDialog != null && monsterDialog.isShowing()) {
                        monsterDialog.dismiss();
                    }
                    monsterDialog = new MonsterDialog(this, monster);
                    monsterDialog.show();
                }
                break;
            }
            case RoomEvent.MY_SELF_KICK_OUT_ROOM_BY_S_ADMIN:
                // Passes true so the presenter is not asked to exit the room.
                leaveRoom(true);
                break;
            case RoomEvent.RECEIVE_RED_PACKAGE:
                // New red packets re-run the same fetch that runs after a refresh.
                checkRedPackage(AvRoomDataManager.get().mCurrentRoomInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on ENTER_ROOM. It adopts the manager's current room, closes the loading and password
     * dialogs, and shows the single room tip. The tip flag is saved as false first, so the tip
     * appears only once even if this dialog is lost.
     */
    private void onRoomEntered() {
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        Logger.e("进入房间成功：" + roomInfo.getRoomId());
        dismissDialogs();

        if (AvRoomDataManager.get().isSingleRoom() && DemoCache.readSingleRoomTip()) {
            DemoCache.saveSingleRoomTip(false);
            if (singleRoomTipDialog == null) {
                singleRoomTipDialog = new RootDismissDialog();
                singleRoomTipDialog.show(this);
            }
        }
    }

    /**
     * Every dialog is closed first. Blacklisting and manager kicks toast a message that depends on
     * whether a super admin acted, then finish; a manager kick also records an entry limit on the
     * current room. An invalid chat room shows the offline overlay for the manager's room uid
     * instead of finishing. Any other reason finishes silently. A null event does nothing.
     */
    private void handleKickOut(ChatRoomKickOutEvent reason) {
        if (reason == null) {
            return;
        }
        ChatRoomKickOutEvent.ChatRoomKickOutReason kickOutReason = reason.getReason();
        getDialogManager().dismissAll();
        if (kickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
            if (SAdminOptUtil.isOptBySAdmin(reason)) {
                toast(R.string.add_to_room_black_list_by_s_admin);
            } else {
                toast(getString(R.string.add_black_list));
            }
            finish();
        } else if (kickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            showRoomOfflineView(AvRoomDataManager.get().getRoomUid());
        } else if (kickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            AvRoomDataManager.get().addCurrentRoomLimitEnter();
            if (SAdminOptUtil.isOptBySAdmin(reason)) {
                toast(R.string.kick_out_room_by_s_admin);
            } else {
                toast(getString(R.string.kick_member_by_manager));
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Handles the kick carried by the event once the dragon match has been cleared.
     */
    private void onDragonBallResult(RoomEvent event, String s) throws Exception {
        handleKickOut(event.getReason());
    }

    /**
     * Decodes an SVGA file from the app's assets and starts it on the view. A decode error leaves
     * the view as it was.
     */
    private static void loadAssetSvga(SVGAImageView view, String assetName) {
        new SVGAParser(view.getContext()).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                view.setImageDrawable(drawable);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    /**
     * Works like loadAssetSvga but reads from a URL. A malformed URL is only printed, and nothing
     * loads.
     */
    private static void loadUrlSvga(SVGAImageView view, String url) {
        SVGAParser parser = new SVGAParser(view.getContext());
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    view.setImageDrawable(drawable);
                    view.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * lastBackground is a one-element array that caches what the view shows, so repeated calls
     * with the same picture do not reload it. A non-blank back picture of resource type 2 loads as
     * an image and type 4 as an SVGA, each only when it differs from the cache; other types change
     * nothing. Without a picture, CP rooms and the default branch set drawables and reset the
     * cache, while single rooms load the asset SVGA once.
     */
    public static void loadRoomBackground(Context context, RoomInfo roomInfo, SVGAImageView view, String[] lastBackground) {
        if (roomInfo == null || view == null) {
            return;
        }
        if (!StringUtils.isBlank(roomInfo.getBackPic())) {
            int resourceType = NobleUtil.getResourceType(roomInfo.getBackPic());
            if (resourceType == 2) {
                if (!roomInfo.getBackPic().equals(lastBackground[0])) {
                    lastBackground[0] = roomInfo.getBackPic();
                    ImageLoader.loadImage(context, lastBackground[0], view);
                }
            } else if (resourceType == 4 && !roomInfo.getBackPic().equals(lastBackground[0])) {
                lastBackground[0] = roomInfo.getBackPic();
                loadUrlSvga(view, lastBackground[0]);
            }
        } else if (roomInfo.getType() == RoomInfo.ROOMTYPE_CP) {
            // Resetting the cache means a later room with a picture loads it again, even if it was
            // the last picture shown. Example: URL, then CP, then the same URL loads that URL
            // twice.
            lastBackground[0] = "";
            if (roomInfo.isOpenGame) {
                view.setImageResource(R.drawable.room_cp_game_bg);
            } else {
                view.setImageResource(R.drawable.bg_room_cp);
            }
        } else if (roomInfo.getType() == RoomInfo.ROOM_TYPE_SINGLE) {
            if (!"svga/single_back.svga".equals(lastBackground[0])) {
                loadAssetSvga(view, "svga/single_back.svga");
                // The cache is set right after the asynchronous decode starts, so a failed decode
                // is not retried while the room type stays single.
                lastBackground[0] = "svga/single_back.svga";
            }
        } else {
            lastBackground[0] = "";
            if (roomInfo.getRoomModeType() == 3) {
                view.setImageResource(R.drawable.bg_room_pk);
            } else {
                view.setImageResource(R.drawable.bg_room_normal_default_pic);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the Intent before anything uses roomUid, then sets up the pager once and defers
        // enterRoom with post. Chat room events are bound to the lifecycle, and the EventBus
        // registration is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_room);
        // The screen stays on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        readIntentExtras(getIntent());

        offlineStub = findViewById(R.id.vs_room_offline);
        nobleNoticeStub = findViewById(R.id.vs_noble_open_notice);
        taskTipsStub = findViewById(R.id.vs_task_tips);

        viewPager = findViewById(R.id.fragment_container);

        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(this::onRoomEvent);

        if (roomUid != AuthModel.get().getCurrentUid()) {
            StatisticManager.Instance().onEvent("enterRoom", "进入别人房间");
        }
        EventBus.getDefault().register(this);
        if (pagerAdapter == null) {
            pagerAdapter = new RoomPagerAdapter(this);

            // Two offscreen pages keep all three pages alive, so getCachedFragment can find the
            // neighbours while the user swipes.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            // Child 0 of a ViewPager2 is its internal RecyclerView, and turning its overscroll off
            // removes the edge glow.
            View v = viewPager.getChildAt(0);
            v.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Swiping stays off until initRoomPage or a mic event allows it.
            viewPager.setUserInputEnabled(false);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // A positive offset at position 1 means the user is dragging from the room
                    // toward page 2. The next room is requested early and the single room tip is
                    // closed. At position 0 the drag is between page 0 and the room, which
                    // advances the return queue.
                    if (positionOffset > 0 && position == 1) {
                        if (pagerAdapter == null || pagerAdapter.getCachedFragment(2) == null) {
                            return;
                        }
                        ((AutoSwitchRoomFragment) pagerAdapter.getCachedFragment(2)).requestNextRoom();

                        if (singleRoomTipDialog != null) {
                            singleRoomTipDialog.dismissAllowingStateLoss();
                            singleRoomTipDialog = null;
                        }
                    } else if (positionOffset > 0 && position == 0) {
                        if (pagerAdapter != null && pagerAdapter.getCachedFragment(0) != null) {
                            ((RoomAutoReturnFragment) pagerAdapter.getCachedFragment(0)).advanceRoomQueue();
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Once scrolling settles on page 2 or page 0, the pending room is entered
                    // behind a loading dialog. Swiping is turned off so a second swipe cannot
                    // start another switch.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 2) {
                        showLoadingDialog();
                        ((AutoSwitchRoomFragment) pagerAdapter.getCachedFragment(2)).switchPendingRoom();
                        viewPager.setUserInputEnabled(false);
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0) {
                        showLoadingDialog();
                        ((RoomAutoReturnFragment) pagerAdapter.getCachedFragment(0)).enterPendingRoom();
                        viewPager.setUserInputEnabled(false);
                    }
                }
            });

            viewPager.setAdapter(pagerAdapter);
            // Page 1 is the room, so the pager starts in the middle with a neighbour above and
            // below.
            viewPager.setCurrentItem(1, false);
        }

        // Posted so enterRoom runs after the pager has been laid out, when the room page may
        // already be in the adapter's cache.
        viewPager.post(() -> {
            enterRoom();
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so that an exception is reported to the crash service and the
        // EventBus unregister and super.onDestroy still run.
        try {
            getDialogManager().dismissAll();

            if (AvRoomDataManager.get().haveStartDragon) {
                // Subscribed without the lifecycle binding so the request is not disposed with this screen.
                DragonBallModel.get().clearDragonBar()
                        .doOnSuccess(s -> AvRoomDataManager.get().haveStartDragon = false)
                        .subscribe(s -> {
                        }, Throwable::printStackTrace);
            }

            // The password fragment is dismissed only while it is attached and the activity is not
            // finishing.
            if (pwdDialog != null
                    && pwdDialog.isAdded()
                    && !isFinishing()) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }

            if (monsterDialog != null) {
                // The countdown is stopped before the dialog is dismissed.
                monsterDialog.cancelCountdown();
                monsterDialog.dismiss();
                monsterDialog = null;
            }

            if (giftDialog != null && giftDialog.isShowing()) {
                // Clearing the dismiss listener first keeps onGiftDialogDismiss from showing the
                // next queued gift on a destroyed activity.
                giftDialog.setOnDismissListener(null);
                giftDialog.dismiss();
                giftDialog = null;
            }

            if (pmLimitDialog != null) {
                pmLimitDialog.release();
            }

            showEmptyState();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Inflates the offline overlay once and caches its views, then shows it and loads the user
     * with the given uid into it. The manager's room data is released right after the request
     * starts, not when it completes.
     */
    private void showRoomOfflineView(long roomUid) {
        if (offlineView == null) {
            offlineView = (RelativeLayout) offlineStub.inflate();
            headWearView = offlineView.findViewById(R.id.iv_head_wear);
            avatarView = offlineView.findViewById(R.id.avatar);
            avatarBg = offlineView.findViewById(R.id.avatar_bg);
            nickView = offlineView.findViewById(R.id.nick);
        }

        // Passing null still makes the overlay clickable, so taps on it do not reach the room
        // underneath.
        offlineView.setOnClickListener(null);
        offlineView.setVisibility(View.VISIBLE);

        offlineView.findViewById(R.id.home_page_btn).setOnClickListener(this);
        offlineView.findViewById(R.id.back_btn).setOnClickListener(this);


        // The subscription goes into the base class's composite disposable. Success fills the
        // overlay, and errors are only logged.
        UserModel.get().getUserInfo(roomUid)
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull UserInfo userInfo) {
                        bindUserInfo(userInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        LogUtils.d("showLiveFinishView error");
                    }
                });
        AvRoomDataManager.get().release();
    }

    /**
     * Does nothing until the overlay views exist. A noble badge becomes an 18 dp image span over a
     * leading space. Example: nick Ann with a badge becomes a space followed by Ann, and the span
     * covers index 0 to 1; without a badge the text is just Ann. The gender icon goes to the right
     * of the text. A null user only gets the default avatar.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (avatarBg == null || avatarView == null || nickView == null) {
            return;
        }

        if (userInfo != null) {
            ImageLoader.loadThumbnail(this, userInfo.getAvatar(), avatarBg);
            ImageLoader.loadCoverBlock(this, userInfo.getAvatar(), avatarView, false);

            Drawable badgeDrawable = null;
            if (userInfo.getNobleInfo() != null) {
                badgeDrawable = NobleUtil.getDrawable(this, userInfo.getNobleInfo().getBadge());
                NobleUtil.loadResource(userInfo.getNobleInfo().getHeadWear(), headWearView);
            }

            String prefix = badgeDrawable == null ? "" : " ";
            String nick = prefix + userInfo.getNick();
            SpannableStringBuilder nickText = new SpannableStringBuilder(nick);

            if (badgeDrawable != null) {
                badgeDrawable.setBounds(0, 0, DensityUtil.dp2px(this, 18.0F), DensityUtil.dp2px(this, 18.0F));
                nickText.setSpan(new TagImageSpan(badgeDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //设置性别
            Drawable genderDrawable = ContextCompat.getDrawable(this, userInfo.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
            nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, genderDrawable, null);
            nickView.setText(nickText);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons of the offline overlay. The home page button opens the profile for roomInfo's
        // uid and finishes, but only when roomInfo is known; otherwise it does nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.home_page_btn:
                if (roomInfo != null) {
                    UserInfoActivity.UserInfoLauncher.start(this, roomInfo.getUid());
                    finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKStateEvent(PKStateEvent event) {
        // A null event counts as no PK. The room page is then reopened with the manager's current
        // room, if there is one.
        isPkCreated = event != null && event.isCreate();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            if (roomFragment != null) {
                roomFragment.openRoomActivity(roomInfo);
            }
        }
    }

    /**
     * Confirm action for parental limit dialogs. It closes all such dialogs through EventBus and
     * asks the presenter to exit the room; the activity itself is not finished here.
     */
    private void exitRoomAfterLimit() {
        EventBus.getDefault().post(new PmDismissAllLimitDialogEvent());
        getMvpPresenter().exitCurrentRoom();
    }

    /**
     * Finishes first, then posts CloseMinRoomEvent.
     */
    private void finishAndCloseMinRoom() {
        finish();
        EventBus.getDefault().post(new CloseMinRoomEvent());
    }

    /**
     * Called from onCreate and onNewIntent. It overwrites every field it reads, so a new Intent
     * without ROOM_INFO leaves roomInfo null. Example: ROOM_UID 500 without a parcel gives roomUid
     * 500, and an Intent with no extras gives 0.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        fromType = intent.getIntExtra("fromType", 0);
        fromNick = intent.getStringExtra("fromNick");
        fromUid = intent.getStringExtra("fromUid");
        pendingGiftId = intent.getIntExtra("giftId", 0);
        roomInfo = intent.getParcelableExtra("ROOM_INFO");
        if (roomInfo != null) {
            roomUid = roomInfo.getRoomUid();
        } else {
            roomUid = intent.getLongExtra("ROOM_UID", 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImPushMsgPmLimitTimeEvent(ImPushMsgPmLimitTimeEvent event) {
        // Limit pushes use the shared dialog, and confirming exits the room through
        // exitRoomAfterLimit.
        getPmLimitDialog().showConfirmDialog(this, event.getData(), true, () -> exitRoomAfterLimit());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTaskTipsEvent(RoomTaskTipsEvent event) {
        // Ignored unless both the message and the URL are present. Each event shows the banner and
        // schedules a hide 3000 ms later. A click hides it early and opens the task URL.
        if (TextUtils.isEmpty(event.getTaskCompleteMsg()) || TextUtils.isEmpty(event.getTaskUrl())) {
            return;
        }
        StatisticManager.Instance().onEvent("task_toast_show", "任务完成toast曝光");
        if (taskTipsView == null) {
            taskTipsView = (LinearLayout) taskTipsStub.inflate();
        }

        taskTipsView.setVisibility(View.VISIBLE);
        taskTipsView.postDelayed(this::hideTaskTips, 3000);
        ((TextView) taskTipsView.findViewById(R.id.tv_tips_text)).setText(event.getTaskCompleteMsg());
        taskTipsView.setOnClickListener(v -> {
            StatisticManager.Instance().onEvent("task_toast_click", "任务完成toast点击（跳转活动页");
            taskTipsView.setVisibility(View.GONE);
            CommonWebViewActivity.start(this, event.getTaskUrl());
        });
    }

    /**
     * Only ever scheduled after taskTipsView has been inflated.
     */
    private void hideTaskTips() {
        taskTipsView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // A logout ends the room screen.
        finish();
    }

    /** Results that this activity started for the room (the invite picker, RoomInviteActivity.start) go on to the room fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while the room page has not been created.
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The old uid is saved before readIntentExtras replaces it. The same non-zero room is
        // refreshed and its page re-initialised without re-entering; old 100 and new 100 take that
        // path. A new room, such as 200, clears red packet state and runs the entry flow, but only
        // when the manager reports a first entry or room change. Otherwise nothing more happens.
        long oldRoomUid = roomUid;

        readIntentExtras(intent);

        if (roomUid != 0 && oldRoomUid == roomUid) {
            requestRoomInfo();
            initRoomPage(false);
            showEmptyState();
            return;
        }

        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            showLoadingDialog();
            clearRedPackageState();
            if (roomInfo == null) {
                requestRoomInfo();
            } else {
                onRoomUpdated(roomInfo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The broadcast observer is unregistered while paused, so whole-service gifts sent during
        // the pause are not queued, and red packet dialogs are held back.
        registerBroadcastObserver(false);
        resumed = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the room as kept alive, and exitRoomAndFinish clears the flag.
        AvRoomDataManager.get().roomNoDestory = true;
        registerBroadcastObserver(true);
        // Queued gifts from before the pause are dropped.
        if (giftQueue != null) {
            giftQueue.clear();
        }
        resumed = true;
    }

    /**
     * The head of the queue belongs to the dialog just dismissed, so it is removed. The next head,
     * if any, is shown while the activity is valid; otherwise the queue is emptied.
     */
    private void onGiftDialogDismiss(DialogInterface dialog) {
        giftQueue.pollFirst();
        if (giftQueue.peekFirst() != null) {
            if (isValid()) {
                showNextGiftDialog();
            } else {
                giftQueue.clear();
            }
        }
    }

    /**
     * Shows the head without removing it. onGiftDialogDismiss removes it later, which keeps the
     * head equal to the dialog on screen.
     */
    private void showNextGiftDialog() {
        if (giftQueue.size() == 0) {
            return;
        }
        giftDialog = createGiftDialog(this, giftQueue.peekFirst());
        giftDialog.setOnDismissListener(dialog -> onGiftDialogDismiss(dialog));
        giftDialog.show();
    }

    /**
     * Parses a broadcast body into a BaseProtocol, whose first value picks the category and second
     * value the subtype. Nothing is done unless UserUtils reports a current game and the user is
     * not playing one themselves. Unparsable text is ignored.
     */
    protected void handleGiftBroadcast(String s) {
        if (UserUtils.getCurrentGame() != null && !AvRoomDataManager.get().isSelfGamePlaying()) {
            BaseProtocol baseProtocol = null;
            try {
                baseProtocol = JSON.parseObject(s, BaseProtocol.class);
            } catch (Exception ignored) {
            }
            if (baseProtocol == null) {
                return;
            }
            switch (baseProtocol.getFirst()) {
            // A room PK notice is wrapped as a custom chat room message for the current room id
            // and handed to IMNetEaseManager as ROOM_PK_NOTIFY.
            case CustomAttachment.CUSTOM_MSG_ROOM_PK:
                if (baseProtocol.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_NOTIFY) {
                    RoomPKAttachment customAttachment = new RoomPKAttachment(CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_NOTIFY);
                    customAttachment.setRoomPkBean(JSON.parseObject(String.valueOf(baseProtocol.getData()), RoomPkBean.class));
                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), customAttachment);
                    IMNetEaseManager.get().noticeRoomEvent(chatRoomMessage, RoomEvent.ROOM_PK_NOTIFY);
                }
                break;
            case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT:
                if (!isValid()) {
                    return;
                }
                if (giftQueue == null) {
                    giftQueue = new LinkedList<>();
                }
                int second = baseProtocol.getSecond();
                AllServiceGiftProtocol.DataBean data = JSON.parseObject(String.valueOf(baseProtocol.getData()), AllServiceGiftProtocol.DataBean.class);
                // Entries with no data, no gift URL or a ceremony gift are dropped before
                // queueing.
                if (data == null || data.getGiftUrl() == null || data.isCeremonyGift()) {
                    return;
                }
                giftQueue.add(data);
                // Every accepted entry is queued, but only subtype 32 can show at once. With a
                // dialog on screen, the entry waits and appears after the earlier ones are
                // dismissed; with none, the head is shown. Entries with other subtypes wait in the
                // queue until a dismissal reaches them.
                if (second == 32) {
                    if (giftDialog != null && giftDialog.isShowing()) {
                        if (giftQueue.peekFirst() != null) {
                            return;
                        }
                        giftDialog.dismiss();
                    } else {
                        showNextGiftDialog();
                    }
                }
                break;
            case CustomAttachment.CUSTOM_MSG_LUCKY_GIFT:
                // A lucky gift server notice is wrapped like the PK notice, raised as a lucky bag
                // notice and also added to the room's message list.
                if (baseProtocol.getSecond() == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY) {
                    RoomReceivedLuckyGiftAttachment customAttachment = new RoomReceivedLuckyGiftAttachment(CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY);
                    customAttachment.setLuckyBagNoticeInfo(JSON.parseObject(String.valueOf(baseProtocol.getData()), LuckyBagNoticeInfo.class));
                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), customAttachment);
                    IMNetEaseManager.get().noticeServiceLuckyBagNotice(chatRoomMessage);
                    IMNetEaseManager.get().addMessages(chatRoomMessage);
                }
                break;
            default:
                break;
            }

        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar transparent on top of the base setup.
        StatusBarUtil.transparencyBar(this);
    }

    /**
     * Registers or unregisters with the NIM SDK. The observer is created once, so both calls pass
     * the same instance.
     */
    protected void registerBroadcastObserver(boolean register) {
        if (giftBroadcastObserver == null) {
            giftBroadcastObserver = new GiftBroadcastObserver(this);
        }
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(giftBroadcastObserver, register);
    }

    /**
     * Receives NIM broadcast messages. It holds the activity weakly, so the SDK's registration
     * does not keep a destroyed activity alive. Messages are dropped when the activity is gone or
     * not valid.
     */
    private static class GiftBroadcastObserver implements Observer<BroadcastMessage> {

        private WeakReference<AVRoomActivity> mReference;

        GiftBroadcastObserver(AVRoomActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(BroadcastMessage message) {
            if (message == null) {
                return;
            }
            String content = message.getContent();
            Logger.e("全服礼物全局广播:" + content);
            if (TextUtils.isEmpty(content)) {
                return;
            }

            AVRoomActivity activity = mReference.get();
            if (activity == null) {
                return;
            }

            if (!activity.isValid()) {
                return;
            }

            // The content is a JSON object whose body string is itself the protocol text. Missing,
            // empty or unparsable content is ignored. Example: content whose body holds a gift
            // protocol reaches handleGiftBroadcast as that inner string.
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(content);
            } catch (Exception ignored) {
            }
            if (jsonObject == null) {
                return;
            }


            if (!jsonObject.containsKey("body")) {
                return;
            }
            String body = jsonObject.getString("body");
            if (TextUtils.isEmpty(body)) {
                return;
            }
            activity.handleGiftBroadcast(body);
        }
    }

    public void switchPage(int type) {
        showEmptyState();
        if (viewPager != null) {
            // Jumps to the given page without animation. Swiping is allowed whenever the owner is
            // not on the mic, while initRoomPage also requires a single room.
            viewPager.setUserInputEnabled(AvRoomDataManager.get().isOwnerOnMic() ? false : true);
            viewPager.setCurrentItem(type, false);
        }
    }

    @Override
    public void showGiftReceived(GiftInfo giftInfo) {
        // Each received gift gets its own notice dialog.
        new GiftNoticeDialog(giftInfo).show(this);
    }

    @Override
    public void showMonsterInfo(MonsterInfo data) {
        // Stores the monster info under its room uid. A monster in status 2 with a non-negative
        // time before disappearing closes any monster dialog that is showing.
        MonsterDataManager.get().setMonsterInfo(data.getAppearRoomUid(), data);
        if (data.getMonsterStatus() == 2 && data.getBeforeDisappearSeconds() >= 0) {
            if (monsterDialog != null && monsterDialog.isShowing()) {
                monsterDialog.dismiss();
            }
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void showHelloMessage(HelloMessageInfo data) {
        HelloMessageDialog.Factory.newInstance(data).show(this);
    }

    @Override
    public void onErrorResult(int code, String msg) {
        // Closes dialogs, releases the manager's room data, shows the message and finishes.
        dismissDialogs();
        showEmptyState();
        AvRoomDataManager.get().release();
        toast(msg);
        finish();
    }

    @Override
    public void onRefreshDone() {
        // Runs after the presenter's refresh. It re-initialises the page without the first-entry
        // steps, loads chat members and super admins, and schedules the new user gift check, plus
        // the hello message check for fromType 10. For non-owners, a stored new user charge gift
        // value of 0 is set to 1; other values stay. Red packets are checked last, and then the
        // loading state ends.
        initRoomPage(false);
        getMvpPresenter().fetchNormalChatMembers();
        getMvpPresenter().loadSuperAdmins();
        getMvpPresenter().scheduleNewUserGiftCheck();
        if (fromType == 10) {
            getMvpPresenter().scheduleHelloMessageCheck();
        }

        if (!AvRoomDataManager.get().isRoomOwner()) {
            if (DemoCache.readNewUserChargeGift() == 0) {
                DemoCache.saveNewUserChargeGift(1);
            }
        }

        checkRedPackage(AvRoomDataManager.get().mCurrentRoomInfo);
        showEmptyState();
    }

    @Override
    public void onLoadError(Throwable throwable) {
        showEmptyState();
        getDialogManager().dismissAll();
        // A parental mode room limit shows the shared limit dialog, whose action finishes and
        // posts CloseMinRoomEvent. The early return keeps the activity open until the user
        // answers. Other errors toast and finish.
        if (throwable instanceof PmRoomLimitException) {
            getPmLimitDialog().showConfirmDialog(context, throwable.getMessage(), false, () -> finishAndCloseMinRoom());
            return;
        }
        toast(throwable.getMessage());
        finish();
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        // Any failed request shows the limit dialog with the error message, and its action exits
        // the room through exitRoomAfterLimit.
        getPmLimitDialog().showConfirmDialog(this, throwable.getMessage(), true, () -> exitRoomAfterLimit());
    }
}
