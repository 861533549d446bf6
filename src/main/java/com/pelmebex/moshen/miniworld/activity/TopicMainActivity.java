/*
 * Shows the guest page of one topic. It loads the topic's detail through the presenter, then fills
 * the collapsing header, the background image and the description, and builds a popup menu for the
 * user's role. The presenter drives the page through the MiniWorldDetailView callbacks below,
 * which open join, quit, invite and confirm dialogs through the shared dialog manager. A two-tab
 * ViewPager of WorldDynamicFragment pages is kept in step with a MagicIndicator. EventBus events
 * for join verification and team exit reload the same topic. worldId is read from the launching
 * Intent in onCreate, and every load, share and publish action uses it.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.event.MiniWorldJoinVerifiedEvent;
import com.pelmebex.core.miniworld.event.MiniWorldStateChangedEvent;
import com.pelmebex.core.miniworld.event.MiniWorldTeamExitEvent;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.community.dynamic.view.WorldDynamicFragment;
import com.pelmebex.moshen.community.publish.view.PublishActivity;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldGuestPagePresenter;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldDetailInfoVM;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldEditableInfoVM;
import com.pelmebex.moshen.miniworld.widget.TabNavigatorAdapter;
import com.pelmebex.moshen.base.view.MiniWorldDetailView;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 世界客态页
 **/
@PresenterClass(MiniWorldGuestPagePresenter.class)
public class TopicMainActivity extends BaseMvpActivity<MiniWorldDetailView, MiniWorldGuestPagePresenter>
        implements MiniWorldDetailView, View.OnClickListener, TabNavigatorAdapter.OnTabClickListener {
    /**
     * These views are bound by ButterKnife.bind in onCreate, so they can only be used after
     * setContentView and bind have both run.
     */
    @BindView(R.id.abl_mw_info)
    AppBarLayout ablMWInfo;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.mi_mini_world)
    MagicIndicator miMiniWorld;
    @BindView(R.id.vp_mini_world)
    ViewPager vpMiniWorld;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.layout_world_guest_page)
    ViewGroup layoutPage;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_world_description)
    TextView tvWorldDescription;
    @BindView(R.id.fl_iv_publish)
    FrameLayout flPublish;
    /**
     * Held as the String from the "world_id" extra. It is converted with Long.parseLong for the
     * share picture URL, with AccountUtil.toLong for the fragments and publishing, and with
     * Integer.valueOf for the exit event. It is compared as a string with event IDs.
     */
    private String worldId;
    /**
     * Replaced on every showGuestMenu call, so dismissPopupMenu only ever reaches the most
     * recently built popup.
     */
    private EasyPopup popupMenu;
    /**
     * Created lazily on the first showShareDialog call and reused afterwards, so its listener is
     * attached only once.
     */
    private ShareDialog shareDialog;

    //是否请求过世界壁纸
    private boolean requestedPic = false;

    /**
     * Read from the "is_from_room" extra, defaulting to false. When it is true, showDetailToast
     * hands the world id back as RESULT_OK data.
     */
    private boolean isFromRoom;

    /**
     * Picks one of five popup layouts. Originators and members each get a full variant or a
     * no-chat-room variant, chosen by joindGroup. Any other userType falls to the stranger menu.
     * For example, a member who has not joined the group gets showMemberMenuNoChatRoom, which is
     * 144 dp tall.
     */
    private void showGuestMenu(int userType, boolean reminderOn, boolean joindGroup) {
        if (userType == MiniWorldDetailInfoVM.USER_TYPE_ORIGINATOR) {
            if (joindGroup) {
                showOriginatorMenu(reminderOn);
            } else {
                showOriginatorMenuNoChatRoom();
            }
        } else if (userType == MiniWorldDetailInfoVM.USER_TYPE_MEMBER) {
            if (joindGroup) {
                showMemberMenu(reminderOn);
            } else {
                showMemberMenuNoChatRoom();

            }
        } else {
            showStrangerMenu();
        }
    }

    /**
     * Builds the full member popup at 151 x 210 dp, dimming layoutPage behind it. Its report and
     * quit entries route to this activity's onClick. This method only creates the popup and does
     * not display it.
     */
    private void showMemberMenu(boolean reminderOn) {
        popupMenu = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_member)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dpToPx(this, 151.0))
                .setHeight(DensityUtil.dpToPx(this, 210.0))
                .createPopup();

        popupMenu.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
        popupMenu.getView(R.id.tv_world_guest_page_quit).setOnClickListener(this);
    }

    /**
     * Same as the member menu, but uses the no-chat-room layout, which is 144 dp tall. Report and
     * quit are still wired to onClick.
     */
    private void showMemberMenuNoChatRoom() {
        popupMenu = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_member_no_chat_room)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dpToPx(this, 151.0))
                .setHeight(DensityUtil.dpToPx(this, 144.0))
                .createPopup();

        popupMenu.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
        popupMenu.getView(R.id.tv_world_guest_page_quit).setOnClickListener(this);
    }

    /**
     * The originator popup wires only its edit entry. onClick turns that entry into
     * MiniWorldEditActivity with REQUEST_CODE_TO_EDIT_WORLD_SUCCESS.
     */
    private void showOriginatorMenu(boolean reminderOn) {
        popupMenu = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_originator)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dpToPx(this, 151.0))
                .setHeight(DensityUtil.dpToPx(this, 210.0))
                .createPopup();

        popupMenu.getView(R.id.tv_world_guest_page_edit).setOnClickListener(this);
    }

    /**
     * The originator's no-chat-room variant is 144 dp tall and likewise wires only the edit entry.
     */
    private void showOriginatorMenuNoChatRoom() {
        popupMenu = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_originator_no_chat_room)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dpToPx(this, 151.0))
                .setHeight(DensityUtil.dpToPx(this, 144.0))
                .createPopup();

        popupMenu.getView(R.id.tv_world_guest_page_edit).setOnClickListener(this);
    }

    /**
     * The stranger popup is the smallest, at 90 dp, and offers only the report entry.
     */
    private void showStrangerMenu() {
        popupMenu = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_stranger)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dpToPx(this, 151.0))
                .setHeight(DensityUtil.dpToPx(this, 90.0))
                .createPopup();

        popupMenu.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and goes negative as it collapses, so
     * the description fades across the first 200 px. Offset 0 gives alpha 1.0, -100 gives 0.5, and
     * -200 gives 0.0.
     */
    private void updateDescriptionAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        tvWorldDescription.setAlpha((200 + verticalOffset) / 200.0f);
    }

    /**
     * Used as a method reference for the back view. It finishes without dismissing any open dialog
     * or popup.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Click handler for the button in showKickError's dialog. It takes the same close path the
     * 3-second timer takes, so the user can leave early.
     */
    private void onCompleteDialogButtonClick(View view) {
        closeAndFinish();
    }

    /** -----------------------------------------------
     * Biz Helper methods
     ------------------------------------------------  */
    //请求世界信息
    private void requestWorldInfo() {
        // Reruns the same detail load that onCreate, onActivityResult and both EventBus handlers
        // trigger.
        getMvpPresenter().loadDetail(worldId);
    }

    //-------------------事件绑定----------------------
    private void onInviteFriendsClick(View view) {
        // Closes the invite dialog opened by hideDetail and logs the statistic before opening the
        // share sheet.
        getDialogManager().dismissDialog();
        StatisticManager.Instance().onEvent("world-page-invite-friends", "世界客态页-群成员不足邀请好友");
        showShareDialog();
    }

    private void onTalkLaterClick(View view) {
        getDialogManager().dismissDialog();
        StatisticManager.Instance().onEvent("world-page-talk-next-time", "世界客态页-群成员不足下次再说");
    }

    /**
     * Set to true only when showDetailToast opens the join-success dialog. While it is true,
     * clearDetail leaves that dialog open. Both buttons of that dialog reset the flag before
     * dismissing it.
     */
    boolean joinPending = false;
    /**
     * Values written to SharedPreferences under a key built from the current uid and the world id.
     * joinedStatus (0) is stored after a successful join, and auditStatus (1) while the
     * application awaits review.
     */
    int joinedStatus = 0;
    int auditStatus = 1;

    /**
     * Confirm button of the join-success dialog. It clears joinPending first so later detail
     * refreshes may close dialogs again, then asks the presenter to join with false.
     */
    private void onJoinConfirmClick(View view) {
        joinPending = false;
        getDialogManager().dismissDialog();
        getMvpPresenter().onJoinClick(false);
    }

    private void onJoinLaterClick(View view) {
        joinPending = false;
        getDialogManager().dismissDialog();
    }

    /**
     * Position 0 logs one label and every other position logs the other. It is called from both
     * onTabClick and onPageSelected, so a tab click that changes the page can log twice.
     */
    private void onNoticeTabStat(int position) {
        if (position == 0) {
            StatisticManager.Instance().onEvent("world_page_notice", "切换公告和动态tab:动态");
        } else {
            StatisticManager.Instance().onEvent("world_page_notice", "切换公告和动态tab:公告");
        }
    }

    /**
     * Must run after ButterKnife.bind. The publish frame goes to onClick, app bar scrolling drives
     * the description alpha, and the back view finishes the activity.
     */
    private void initListeners() {
        flPublish.setOnClickListener(this);
        ablMWInfo.addOnOffsetChangedListener(this::updateDescriptionAlpha);
        ivBack.setOnClickListener(this::onBackClick);
    }

    //显示分享dialog
    private void showShareDialog() {
        // Created lazily on the first share request; later calls only show the existing dialog.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            //设置sharesdk平台监听
            shareDialog.setListener(new ShareDialog.ShareDialogListener() {
                @Override
                public void onShareToFriends() {
                    // Closes the share sheet before launching the friend picker, so the sheet is
                    // not left open behind it.
                    if (shareDialog != null && shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                    SelectFriendActivity.startFamilyInviteResult(TopicMainActivity.this);
                }

                @Override
                public void onSharePlatform(Platform platform) {
                    // Without a worldId no share picture can be requested, so the method returns
                    // silently before the progress dialog is shown.
                    if (TextUtils.isEmpty(worldId))
                        return;
                    getDialogManager().showProgressDialog(context);
                    // Requests the share image URL for this world and the current uid.
                    // bindUntilEvent(DESTROY) ties the subscription to the activity, so no result
                    // is delivered after it is destroyed.
                    MiniWorldModel.getInstance().getWorldSharePicUrl(Long.parseLong(worldId), AuthModel.get().getCurrentUid())
                            .compose(TopicMainActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new DontWarnObserver<String>() {
                                @Override
                                public void accept(String s, String error) {
                                    // The observer receives either a result or an error string.
                                    // The progress dialog is dismissed in both cases, then the
                                    // image URL is shared to the chosen platform or the error is
                                    // toasted.
                                    super.accept(s, error);
                                    getDialogManager().dismissDialog();
                                    if (error == null) {
                                        ShareModel.get().shareImage(platform, s);
                                    } else {
                                        toast(error);
                                    }
                                }
                            });
                }
            });
        }
        shareDialog.show();
    }

    private void showQuitConfirm() {
        // The OK/Cancel choice is handled by TopicMainDialogListener, which receives this
        // activity.
        getDialogManager().showOkCancelDialog("退出话题后将被移除群聊\n确认退出吗?", new TopicMainDialogListener(this));
    }

    /**
     * Returns early when the activity is finishing or destroyed, because the join result can
     * arrive asynchronously after the page has closed.
     */
    private void showJoinSuccessDialog(MiniWorldDetailInfo info) {
        if (isFinishing() || isDestroyed())
            return;

        StatisticManager.Instance().onEvent("world-page-enter-world", "世界客态页-加入世界成功");

        // Records the joined status (0) for this user and world in SharedPreferences before the
        // dialog is shown.
        SharedPreferenceUtils.put(AuthModel.get().getCurrentUid() + info.getId() + "", joinedStatus);

        // The dialog's views are looked up in the window of the dialog the manager just opened. If
        // any of the three is missing, no text or click handlers are set.
        getDialogManager().showLayoutDialog(R.layout.dialog_mw_join_succee);
        Window dialogWindow = getDialogManager().getDialog().getWindow();
        TextView tvMessage = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_message);
        TextView tvBtn = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_button);
        TextView tvDesc = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_later);

        if (tvMessage != null && tvBtn != null && tvDesc != null) {
            tvMessage.setText(info.getName());
            tvBtn.setOnClickListener(this::onJoinConfirmClick);
            tvDesc.setOnClickListener(this::onJoinLaterClick);
        }
    }

    // 跳转话题客态页
    public static void start(Context context, @NonNull String worldId) {
        // Logs the entry statistic with the world id and passes the id as the "world_id" extra.
        // "is_from_room" is not set here, so isFromRoom stays false for pages opened this way.
        StatisticManager.Instance().onEvent("world_view_wolrd_page_b", "进入话题客态页-区分世界:世界id:" + worldId);
        Intent intent = new Intent(context, TopicMainActivity.class);
        intent.putExtra("world_id", worldId);
        context.startActivity(intent);
    }

    /**
     * Dismisses the current dialog before finishing, so it is not left attached to a finishing
     * activity.
     */
    private void closeAndFinish() {
        getDialogManager().dismissDialog();
        finish();
    }

    /**
     * popupMenu stays null until the first showDetailInfo builds a menu, so the check guards
     * against report or quit clicks that arrive before that.
     */
    private void dismissPopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /** -----------------------------------------------
     * MiniWorldDetailView interface
     ------------------------------------------------  */
    @Override
    public void showJoinError(String errMsg) {
        //进入群聊页面提示
        StatisticManager.Instance().onEvent("world_page_enter_group_chat", "进入群聊:话题客态页");
        // Logs the group-chat entry and opens MiniWorldTeamMessageActivity with errMsg and true.
        MiniWorldTeamMessageActivity.start(this, errMsg, true);
    }

    @Override
    public void showKickError(String errMsg) {
        // Inflates a completion dialog showing errMsg, whose button closes the page. It also
        // schedules closeAndFinish on a Timer after 3000 ms and cancels the timer inside the task,
        // so the timer thread ends after one run.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mini_world_guest_page_complete_operation, null);
        ((TextView) view.findViewById(R.id.tv_world_dialog_content)).setText(errMsg);
        ((TextView) view.findViewById(R.id.tv_world_dialog_button)).setOnClickListener(this::onCompleteDialogButtonClick);
        getDialogManager().showViewDialog(view);
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                closeAndFinish();
                timer.cancel();
            }
        };
        timer.schedule(task, 3000);

    }

    @Override
    public void showLeaveError(String worldId) {
        // The worldId argument is placed in the dialog's title slot. The confirm button dismisses
        // the dialog and asks the presenter to join the group chat.
        showConfirmDialog(worldId, "加入群聊后可以和话题的朋友们谈天说地，确认加入群聊吗？",
                "立即加入", "活跃度太低会被移出群聊哦～", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getDialogManager().dismissDialog();
                        getMvpPresenter().joinGroupChat();
                    }
                });
    }

    @Override
    public void showDetailMessage(String message) {
        // Shows the presenter's message as a toast.
        toast(message);
    }

    @Override
    public void showParties(List<AudioPartyInfo> parties) {
        // Only a null or empty party list is acted on; it is routed to showEmptyState.
        if (parties == null || parties.size() <= 0) {
            showEmptyState("");
        }
    }

    public void showEmptyState(String errorMsg) {

    }

    @Override
    public void showDetailEmpty() {
        // An empty detail result closes the page.
        finish();
    }

    /**
     * Dismisses any current dialog first, then opens the confirm layout and fills its views from
     * the new dialog's window. Each view that is missing is skipped on its own.
     */
    public void showConfirmDialog(String title, String content, String btnTxt, String desc, View.OnClickListener clickListener) {
        getDialogManager().dismissDialog();
        getDialogManager().showLayoutDialog(R.layout.dialog_mw_comfirm);
        Window dialogWindow = getDialogManager().getDialog().getWindow();
        TextView tvTitle = (TextView) dialogWindow.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogWindow.findViewById(R.id.tv_content);
        TextView tvConfirm = (TextView) dialogWindow.findViewById(R.id.tv_confirm_btn);
        TextView tvDesc = (TextView) dialogWindow.findViewById(R.id.tv_tips);
        if (tvTitle != null) tvTitle.setText(title);
        if (tvContent != null) tvContent.setText(content);
        if (tvConfirm != null) {
            tvConfirm.setText(btnTxt);
            tvConfirm.setOnClickListener(clickListener);
        }
        if (tvDesc != null) tvDesc.setText(desc);
    }

    @Override
    public void onTabClick(int index) {
        // Logs the tab statistic before switching pages. The ViewPager's onPageSelected logs again
        // when the page actually changes.
        onNoticeTabStat(index);
        vpMiniWorld.setCurrentItem(index);
    }

    @Override
    public void hideDetail() {
        // Opens the invite dialog. Its message is built from three pieces, with only the middle
        // phrase bold.
        getDialogManager().showLayoutDialog(R.layout.dialog_mini_world_guest_page_invite);
        Window dialogWindow = getDialogManager().getDialog().getWindow();
        TextView tvMessage = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_message);
        String msg = "邀请好友";
        SpannableString spannableString = new SpannableString(msg);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span covers the whole middle string. SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style
        // from spreading to the text appended after it.
        spannableString.setSpan(styleSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("快去").append(spannableString).append("吧");
        tvMessage.setText(spannableStringBuilder);
        TextView tvButton = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_button);
        tvButton.setOnClickListener(this::onInviteFriendsClick);
        TextView tvLater = (TextView) dialogWindow.findViewById(R.id.tv_world_dialog_later);
        tvLater.setOnClickListener(this::onTalkLaterClick);
    }

    @Override
    public void showDetailLoading() {
        // Logs the exit and posts a state change carrying false and the world id parsed with
        // Integer.valueOf. It then reuses showKickError, so the page closes by itself after 3
        // seconds.
        StatisticManager.Instance().onEvent("world-page-exit-world", " 世界客态页-退出话题");
        EventBus.getDefault().post(MiniWorldStateChangedEvent.newInstance(false, Integer.valueOf(worldId)));
        showKickError("已退出话题");
    }

    @Override
    public void clearDetail() {
        // Leaves the dialog open while the join-success dialog is pending; otherwise it dismisses
        // whatever dialog the manager holds, including the load progress dialog.
        if (!joinPending)
            getDialogManager().dismissDialog();
    }

    @Override
    public void showDetailToast(String worldId) {
        // 同步世界状态
        EventBus.getDefault().post(MiniWorldStateChangedEvent.newInstance(true));
        // When the page was opened from a room, the world id is returned to the caller as
        // RESULT_OK data on the original Intent.
        if (isFromRoom) {
            setResult(RESULT_OK, getIntent().putExtra("world_id", worldId));
        }
        MiniWorldDetailInfo info = getMvpPresenter().getDetailInfo();
        // If the agree flag is not set, the join-success dialog opens with joinPending set.
        // Otherwise the audit status (1) is stored and an under-review toast is shown.
        if (!info.isAgreeFlag()) {
            joinPending = true;
            showJoinSuccessDialog(info);
        } else {
            SharedPreferenceUtils.put(AuthModel.get().getCurrentUid() + info.getId() + "", auditStatus);
            toast("审核中");
        }
    }

    @Override
    public void showDetailPair(String title, String content) {
        // Reuses the confirm dialog with a fixed acknowledgement button that only dismisses it.
        showConfirmDialog(title, content, "知道了", "不要灰心，群聊会定期腾出空位置哦～", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogManager().dismissDialog();
            }
        });
    }

    //修改世界成功后重新请求详情页
    public static final int REQUEST_CODE_TO_SHARE = 104;
    /**
     * Passed to MiniWorldEditActivity.start from onClick. A RESULT_OK for it reloads the detail so
     * the edits appear. REQUEST_CODE_TO_SHARE (104) is handled in the same method.
     */
    public static final int REQUEST_CODE_TO_EDIT_WORLD_SUCCESS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; cancelled or failed results for either request code are
        // ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_TO_SHARE) {
                String targetId = data.getStringExtra("EXTRA_TARGET_UID");
                // The session type defaults to 1 when the extra is absent.
                int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
                // The share message is skipped when no detail has been loaded yet, since the
                // detail info is its content.
                if (getMvpPresenter().getDetailInfo() != null) {
                    IMNetEaseManager.get().sendSharingMiniWorldMessage(sessionType, targetId, getMvpPresenter().getDetailInfo());
                }

            } else if (requestCode == REQUEST_CODE_TO_EDIT_WORLD_SUCCESS) {

                getMvpPresenter().loadDetail(worldId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A single handler serves the popup entries and the publish frame. The popup is dismissed
        // before any follow-up screen or dialog opens.
        int viewId = v.getId();
        if (viewId == R.id.tv_world_guest_page_report) {
            StatisticManager.Instance().onEvent("world-page-reporting-world", "世界客态页-举报话题");
            dismissPopupMenu();
            long originatorId = getMvpPresenter().getOwnerUid();
            // -1 means the presenter has no owner uid, in which case the report screen is not
            // opened.
            if (originatorId != -1) {
                Navigator.openUserReport(context, originatorId, "world");
            }
        } else if (viewId == R.id.tv_world_guest_page_quit) {
            dismissPopupMenu();
            showQuitConfirm();

        } else if (viewId == R.id.tv_world_guest_page_edit) {
            dismissPopupMenu();
            MiniWorldEditableInfoVM infoVM = getMvpPresenter().buildEditableInfo();
            // If the presenter cannot build the editable info, the editor is not opened.
            if (infoVM != null) {
                MiniWorldEditActivity.start(this, infoVM, REQUEST_CODE_TO_EDIT_WORLD_SUCCESS);
            }
        } else if (viewId == R.id.fl_iv_publish) {
            StatisticManager.Instance().onEvent("world_publish_moments_b", "发布动态-话题");
            StatisticManager.Instance().onEvent("world_publish_moments", "发布动态-区分话题-" + worldId);
            // Both statistics are logged first, the second tagged with the world id, and then the
            // publisher opens bound to this world.
            PublishActivity.startWithWorld(this, AccountUtil.toLong(worldId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is set before ButterKnife.bind, and the views are bound
        // before initListeners and the tab setup touch them. The detail load is started last, once
        // everything it fills is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_main);

        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers only run
        // for a live page.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        getMvpPresenter().attachMvpView(this);
        //根据worldId请求世界数据
        if (this.getIntent() != null && this.getIntent().getStringExtra("world_id") != null) {
            worldId = getIntent().getStringExtra("world_id");
        } else {
            ToastUtils.showShort("世界ID不能为空");
            finish();
        }
        //是否由房间进入
        isFromRoom = getIntent().getBooleanExtra("is_from_room", false);
        //点击事件的绑定
        initListeners();

        // Two tabs, with ids 0 and 1 at matching positions, mirror the two pager pages.
        final List<TabInfo> tabInfoList = new ArrayList<>(2);
        tabInfoList.add(new TabInfo(0, "推荐"));
        tabInfoList.add(new TabInfo(1, "最新"));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(this, tabInfoList, 0);
        adapter.setOnTabClickListener(this);
        navigator.setAdapter(adapter);
        miMiniWorld.setNavigator(navigator);
        // Binds the indicator to the pager so swiping moves the indicator along with the page.
        ViewPagerHelper.bind(miMiniWorld, vpMiniWorld);
        vpMiniWorld.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onNoticeTabStat(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        vpMiniWorld.setOffscreenPageLimit(2);
        vpMiniWorld.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets the world id and its own position.
                return WorldDynamicFragment.newInstance(AccountUtil.toLong(worldId), position);
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of entries in tabInfoList, or tabs and pages fall
                // out of step.
                return 2;
            }
        });
        vpMiniWorld.setCurrentItem(0);

        //加载世界信息
        getDialogManager().showProgressDialog(context);
        // The progress dialog shown just before is closed through clearDetail when showDetailInfo
        // arrives, unless a join dialog is pending.
        getMvpPresenter().loadDetail(worldId);

    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //加群成功进入界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMWJoinVerified(MiniWorldJoinVerifiedEvent event) {
        // The event is delivered on the main thread but may come after finish(); it is ignored
        // while the detail has not loaded yet.
        if (isFinishing() || isDestroyed())
            return;
        MiniWorldDetailInfo info = getMvpPresenter().getDetailInfo();
        // Reloads only for this world's detail and only when the action type is 2; other action
        // types are ignored.
        if (event != null && info != null && event.getWorldId() == info.getId() && event.getActionType() == 2) {
            getMvpPresenter().loadDetail(worldId);
        }
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Applies a transparent status bar, then light mode, on top of the base setup.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMiniWorldDetail(MiniWorldTeamExitEvent event) {
        // The event's id is converted with String.valueOf before comparing, so id 123 matches
        // worldId "123".
        if (String.valueOf(event.getWorldId()).equals(worldId)) {
            getMvpPresenter().loadDetail(worldId);
        }
    }


    @Override
    public void showDetailInfo(@NonNull MiniWorldDetailInfoVM detailViewObject) {
        if (!joinPending)
            clearDetail();
        clearDetail();
        //点击按钮弹窗
        showGuestMenu(detailViewObject.getUserType(), detailViewObject.isEnableReminder(), detailViewObject.isInGroupChat());
        // The background image is loaded only on the first detail callback. requestedPic is set
        // right after, whatever happens to the load.
        if (!requestedPic) {
            ImageLoader.loadOriginal(context, detailViewObject.getWorldIcon(), ivBg);
        }
        requestedPic = true;
        // Title and description are refreshed on every detail callback, so edits show up after a
        // reload.
        collapsingToolbarLayout.setTitle(detailViewObject.getWorldName());
        tvWorldDescription.setText(detailViewObject.getWorldDescription());
    }


    public void reloadWorldInfo() {
        // Public entry point that reruns the same detail load.
        requestWorldInfo();
    }
}
