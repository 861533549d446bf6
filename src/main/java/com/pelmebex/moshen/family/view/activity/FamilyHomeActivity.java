/*
 * Shows one family's home page, loading it by the id in the launch intent and rendering header,
 * games, members and groups. Which sections and actions appear depends on whether the viewer is in
 * the family and, if so, whether they are the patriarch. Each load and action goes through a
 * FamilyHomePresenter Single and registers its disposable in mCompositeDisposable. Handlers that
 * run after a load read the family from getMvpPresenter().getFamilyInfo(), not from a field of
 * this activity. Without an id, an empty-state fragment linking to the family plaza is shown
 * instead.
 */
package com.pelmebex.moshen.family.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.core.family.bean.FamilyGroupInfo;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.family.presenter.FamilyHomePresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyGamesAdapter;
import com.pelmebex.moshen.family.view.adapter.FamilyGroupAdapter;
import com.pelmebex.moshen.family.view.adapter.FamilyMemberAdapter;
import com.pelmebex.moshen.family.dialog.DisbandFamilyDialog;
import com.pelmebex.moshen.family.dialog.FamilyGuideDialog;
import com.pelmebex.moshen.family.dialog.FamilyJoinDialog;
import com.pelmebex.moshen.family.dialog.FamilyMenuDialog;
import com.pelmebex.moshen.family.fragment.FamilyEmptyFragment;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.home.view.FamilyView;
import com.pelmebex.moshen.team.view.CreateTeamMessageActivity;
import com.pelmebex.moshen.team.view.NimTeamMessageActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.recyclerview.layoutmanager.FullyLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;
import com.pelmebex.xchat_android_library.widget.DrawableCenterTextView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The activity is the MVP view for FamilyHomePresenter, the shared click listener for the header
 * and section buttons, and the callback target of ShareDialog.
 */
@PresenterClass(FamilyHomePresenter.class)
public class FamilyHomeActivity extends BaseMvpActivity<FamilyView, FamilyHomePresenter> implements FamilyView, View.OnClickListener, ShareDialog.ShareDialogListener {
    private ImageView backgroundImage;
    private RoundedImageView coverImage;
    private TextView nameText;
    private TextView idText;
    private TextView memberCountText;
    private DrawableCenterTextView manageText;

    /**
     * Shown only to members, and then only when the family has money enabled; it is also the click
     * target that opens the currency page.
     */
    private LinearLayout myFamilyCurrencyLayout;
    private TextView myFamilyCurrencyText;
    /**
     * Visible only to viewers outside the family, in place of the member section.
     */
    private LinearLayout patriarchLayout;
    private CircleImageView patriarchAvatar;
    private TextView patriarchNameText;
    private LinearLayout gamesLayout;
    private LinearLayout memberLayout;
    private TextView memberTitleText;
    private TextView groupTitleText;
    private TextView createGroupText;
    private RecyclerView groupRecyclerView;
    /**
     * Shown instead of groupRecyclerView when the family's group list is null or empty.
     */
    private LinearLayout noGroupLayout;
    /**
     * Join button, visible and clickable only for viewers outside the family.
     */
    private DrawableCenterTextView joinFamilyText;
    private TextView allMemberText;

    /**
     * All three adapters start with null data in onCreate and are refilled through setNewData on
     * each bind.
     */
    private FamilyGamesAdapter gamesAdapter;
    private FamilyMemberAdapter memberAdapter;
    private FamilyGroupAdapter groupAdapter;

    // 传过来的家族ID。
    private String familyId;
    /**
     * A new ShareDialog replaces this on every share tap; it is kept so openSelectFriend can
     * dismiss the one on screen.
     */
    private ShareDialog shareDialog;

    // 是否首次进入家族的存储键。
    private final String firstInFamilyKey = "share_pref_is_first_in_family";

    /**
     * Being in any family already blocks the join. A family with verification on opens a dialog
     * that collects an application message. Otherwise applyJoin runs at once with a null message.
     * Success only shows a toast, so the page changes only at the next load.
     */
    private void joinFamily(final FamilyInfo familyInfo) {

        if (FamilyModel.Instance().getMyFamily() != null) {
            toast("需要退出当前家族才可以加入!");
            return;
        }

        // The dialog is built from the presenter's copy of the family; onClick passes that same
        // object in as familyInfo.
        if (familyInfo.getVerifyType() == FamilyInfo.VERIFY_ON) {
            final FamilyInfo familyInfoParam = getMvpPresenter().getFamilyInfo();
            showJoinFamilyDialog(familyInfoParam);
        } else {
            // No message is needed here because the family does not verify joiners.
            getMvpPresenter().applyJoin(null)
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            toast("加入成功.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Every subscription on this page adds its disposable to the shared
                            // composite in the same way.
                            mCompositeDisposable.add(d);
                        }
                    });
        }
    }

    /**
     * Members join an open group at once and get a message dialog for a verified group. Outsiders
     * who already belong to another family are stopped with a toast. Other outsiders join directly
     * only when both the family and the group are unverified; otherwise they see the family-named
     * tip dialog. Example: an outsider with no family, family verification off and group
     * verification on, ends up in showGroupJoinTip. Any other enter status does nothing.
     */
    private void joinGroup(FamilyGroupInfo group) {

        if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
            if (group.isVerify()) {
                showJoinGroupDialog(group);
            } else {
                // A member joining an unverified group sends an empty message, while the outsider
                // path below sends null.
                getMvpPresenter().joinGroup(String.valueOf(group.getId()), "")
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                toast("加入群成功.");
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }
                        });
            }
        } else if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_NOT_IN_FAMILY) {
            if (FamilyModel.Instance().getMyFamily() != null) {
                toast("需要退出当前家族才可以加入!");
                return;
            }

            // Both checks must pass for a direct join; a verified family or a verified group alone
            // is enough to require the dialog.
            if (getMvpPresenter().getFamilyInfo().getVerifyType() != FamilyInfo.VERIFY_ON && !group.isVerify()) {
                getMvpPresenter().joinGroup(String.valueOf(group.getId()), null)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                toast("加入群成功.");
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }
                        });
            } else {
                showGroupJoinTip(group);
            }
        }
    }

    /**
     * Only members may open a game. The tapped position indexes the adapter's current data list,
     * and the game's link opens in the in-app web view.
     */
    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
            FamilyGameInfo gameInfo = (FamilyGameInfo) adapter.getData().get(position);
            CommonWebViewActivity.start(this, gameInfo.getLink());
        } else {
            toast("没在此家族,不能玩该家族的游戏哦~");
        }
    }

    /**
     * Opens the profile of the tapped member, using the uid of the item at that position.
     */
    private void onMemberItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserInfoActivity.UserInfoLauncher.start(this, ((FamilyMemberInfo) adapter.getData().get(position)).getUid());
    }

    /**
     * Bound per bind to the leader object of that moment, so a tap opens that leader's profile.
     */
    private void onLeaderClick(FamilyMemberInfo familyMemberInfo, View view) {
        UserInfoActivity.UserInfoLauncher.start(this, familyMemberInfo.getUid());
    }

    /**
     * Click handler passed to FamilyEmptyFragment in showNoData; it leads to the family plaza.
     */
    private void onPlazaClick(View view) {
        FamilyPlazaActivity.start(this);
    }

    /**
     * 初始化Layout数据。
     *
     * @param familyId 家族ID
     */
    private void loadFamily(String familyId) {
        // Success shows the title bar and renders through showFamilyInfo, which clears the loading
        // status first. Failure clears the status, toasts the error message and closes the
        // activity, so a failed load never leaves a half-filled page.
        getMvpPresenter().loadHomeInfo(familyId)
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        mTitleBar.setVisibility(View.VISIBLE);
                        showFamilyInfo(familyInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideStatus();
                        showErrorAndClose(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                });
    }

    /**
     * The flag is boxed into a Boolean before it is stored through SharedPreferenceUtils.
     */
    private void saveFirstInFamily(boolean flag) {
        SharedPreferenceUtils.put(firstInFamilyKey, new Boolean(flag));
    }

    /**
     * Called from bindFamilyInfo only for the patriarch; it is gated by shouldShowFirstTip and
     * stores false after the guide dialog is shown.
     */
    private void showFirstInFamilyTip() {
        if (!shouldShowFirstTip()) {
            return;
        }
        FamilyGuideDialog guideDialog = new FamilyGuideDialog(this);
        guideDialog.show();
        saveFirstInFamily(false);
    }

    /**
     * Visibility and listener change together, so a hidden manage button never keeps a click
     * handler.
     */
    private void setManageVisible(boolean flag) {
        if (flag) {
            manageText.setVisibility(View.VISIBLE);
            manageText.setOnClickListener(this);
        } else {
            manageText.setVisibility(View.GONE);
            manageText.setOnClickListener(null);
        }
    }

    /**
     * 将家族信息显示到界面上。
     *
     * @param familyInfo 家族信息
     */
    private void bindFamilyInfo(FamilyInfo familyInfo) {
        // A null family leaves every view as it was from the previous bind.
        if (familyInfo == null) {
            return;
        }

        // An empty or null background URL falls back to the bundled family background image.
        if (!TextUtils.isEmpty(familyInfo.getBackground())) {
            GlideApp.with(this).load(familyInfo.getBackground()).dontAnimate().into(backgroundImage);
        } else {
            GlideApp.with(this).load(R.mipmap.bg_family_home).dontAnimate().into(backgroundImage);
        }

        GlideApp.with(this).load(familyInfo.getFamilyIcon()).placeholder(R.drawable.default_cover).into(coverImage);
        nameText.setText(familyInfo.getFamilyName());
        idText.setText(familyInfo.getFamilyId());
        memberCountText.setText(String.valueOf(familyInfo.getMemberCount()));

        // The games section hides when the list is null or empty or when games are switched off;
        // while hidden, the adapter keeps whatever data it had before.
        if (CollectionUtils.isEmpty(familyInfo.getGames())|| !familyInfo.isOpenGame()) {
            gamesLayout.setVisibility(View.GONE);
        } else {
            gamesLayout.setVisibility(View.VISIBLE);
            gamesAdapter.setNewData(familyInfo.getGames());
        }

        // Outsider layout: leader card and join button, no member list, no manage or create-group
        // buttons, and a title bar with share only. This branch expects getLeader() to be
        // non-null, because the leader is dereferenced at once.
        if (familyInfo.getEnterStatus() == FamilyInfo.STATUS_NOT_IN_FAMILY) {
            setManageVisible(false);
            myFamilyCurrencyLayout.setVisibility(View.GONE);
            patriarchLayout.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.GONE);
            joinFamilyText.setVisibility(View.VISIBLE);
            joinFamilyText.setOnClickListener(this);

            // The family's own name becomes the title, and the more-menu action is not added.
            setupTitleBar(familyInfo.getFamilyName(), false);

            createGroupText.setVisibility(View.GONE);

            final FamilyMemberInfo familyMemberInfo = familyInfo.getLeader();
            GlideApp.with(this).load(familyMemberInfo.getIcon()).placeholder(R.drawable.default_cover).into(patriarchAvatar);
            patriarchNameText.setText(familyMemberInfo.getName());
            patriarchLayout.setOnClickListener(v -> onLeaderClick(familyMemberInfo, v));
        } else {
            // Member layout. The currency row is made visible here but may be hidden again below
            // when money is off.
            myFamilyCurrencyLayout.setVisibility(View.VISIBLE);
            myFamilyCurrencyLayout.setOnClickListener(this);
            patriarchLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.VISIBLE);
            allMemberText.setOnClickListener(this);
            joinFamilyText.setVisibility(View.GONE);

            // Members see a fixed title, and the more-menu action is added.
            setupTitleBar(getString(R.string.family_mine), true);

            // Only the patriarch gets the manage button, the create-group button and the guide
            // prompt. Other positions have both buttons hidden and their listeners cleared.
            if (familyInfo.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
                setManageVisible(true);
                createGroupText.setVisibility(View.VISIBLE);
                createGroupText.setOnClickListener(this);
                // 提示引导。
                showFirstInFamilyTip();
            } else {
                setManageVisible(false);
                createGroupText.setVisibility(View.GONE);
                createGroupText.setOnClickListener(null);
            }

            if (familyInfo.isOpenMoney()) {
                myFamilyCurrencyLayout.setVisibility(View.VISIBLE);
                // Fills the currency template with the amount, formatted by NumberFormatUtil, and
                // the family's money name.
                myFamilyCurrencyText.setText(String.format(getResources().getString(R.string.family_currency_count), NumberFormatUtil.format(familyInfo.getFamilyMoney()), familyInfo.getMoneyName()));
            } else {
                myFamilyCurrencyLayout.setVisibility(View.GONE);
            }

            // The member-count title uses the same count as the header, not the size of the
            // members list.
            memberTitleText.setText(String.format(getResources().getString(R.string.family_member_title), String.valueOf(familyInfo.getMemberCount())));
            memberAdapter.setNewData(familyInfo.getMembers());
        }

        // A null group list counts as no groups, here and in the check below.
        groupTitleText.setText(String.format(getResources().getString(R.string.family_group_title), String.valueOf(familyInfo.getGroups() == null ? 0 : familyInfo.getGroups().size())));

        // The same null-or-empty rule as the title above decides between the list and the no-group
        // placeholder.
        if (!CollectionUtils.isEmpty(familyInfo.getGroups())) {
            noGroupLayout.setVisibility(View.GONE);
            groupRecyclerView.setVisibility(View.VISIBLE);
            groupAdapter.setNewData(familyInfo.getGroups());
        } else {
            noGroupLayout.setVisibility(View.VISIBLE);
            groupRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a verification message before joining a verified group as a member. The group name
     * is wrapped in double quotes, and a bold span runs from the first quote to one past the last.
     * Example: a name ABC becomes "ABC", and the span covers those 5 characters. A quote elsewhere
     * in the template or the name would widen the span. The text typed in the dialog is sent as
     * the join message.
     */
    private void showJoinGroupDialog(final FamilyGroupInfo familyGroupInfo) {
        FamilyJoinDialog familyJoinDialog = new FamilyJoinDialog(this);
        String tipContent = String.format(getResources().getString(R.string.family_join_tip), "\"" + familyGroupInfo.getName() + "\"");
        SpannableString spannableString = new SpannableString(tipContent);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), tipContent.indexOf("\""), tipContent.lastIndexOf("\"") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        familyJoinDialog.setTipText(spannableString);
        familyJoinDialog.setHint(getResources().getString(R.string.family_group_join_hint));
        familyJoinDialog.setListener(new FamilyJoinDialog.JoinListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface, String text) {
                // The dialog is dismissed before the request starts, so a failure shows only as a
                // toast and the typed text is lost.
                dialogInterface.dismiss();
                getMvpPresenter().joinGroup(String.valueOf(familyGroupInfo.getId()), text)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                toast("加入群申请成功。");
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }
                        });
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        familyJoinDialog.show();
    }

    /**
     * Same quoted-and-bold tip as the group dialog, but for the family, using the family join
     * hint; the typed text goes to applyJoin as the application message.
     */
    private void showJoinFamilyDialog(FamilyInfo familyInfo) {
        FamilyJoinDialog familyJoinDialog = new FamilyJoinDialog(this);
        String tipContent = String.format(getResources().getString(R.string.family_join_tip), "\"" + familyInfo.getFamilyName() + "\"");
        SpannableString spannableString = new SpannableString(tipContent);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), tipContent.indexOf("\""), tipContent.lastIndexOf("\"") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        familyJoinDialog.setTipText(spannableString);
        familyJoinDialog.setHint(getResources().getString(R.string.family_join_hint));
        familyJoinDialog.setListener(new FamilyJoinDialog.JoinListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface, String text) {
                dialogInterface.dismiss();
                getMvpPresenter().applyJoin(text)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                toast("申请成功.");
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }
                        });
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        familyJoinDialog.show();
    }

    /**
     * Opens the member menu anchored at the tapped title-bar icon, built from the presenter's
     * current family. Disband opens DisbandFamilyDialog. Exit asks for confirmation before calling
     * the presenter. Transfer opens friend selection, which calls back into inviteFriend.
     */
    private void showMoreMenu(View view) {
        FamilyMenuDialog familyMenuDialog = new FamilyMenuDialog(this, getMvpPresenter().getFamilyInfo(), view);
        familyMenuDialog.setListener(new FamilyMenuDialog.OnMenuActionListener() {
            private void exitFamily() {
                // A successful exit toasts and finishes the activity, because this page no longer
                // applies to the user.
                getMvpPresenter().exitFamily().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        toast("退出家族成功.");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here go through ToastUtils.show directly rather than the
                        // activity's toast helper.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                });
            }

            // Passed by method reference to FamilySelectFriendActivity; the uid it receives is
            // sent through presenter.inviteUser.
            private void inviteFriend(Activity activity, long uid) {
                getMvpPresenter().inviteUser(uid).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        toast("邀请成功.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }

            @Override
            public void onDisband(DialogInterface dialog, FamilyInfo familyInfo) {
                dialog.dismiss();
                DisbandFamilyDialog disbandFamilyDialog = new DisbandFamilyDialog(FamilyHomeActivity.this);
                disbandFamilyDialog.show();
            }

            @Override
            public void onExit(DialogInterface dialog, FamilyInfo familyInfo) {
                // The menu dialog is dismissed first. The confirm text is passed as three
                // segments, and the listener receives this menu listener, which exposes
                // onExitConfirmed.
                dialog.dismiss();
                FamilyHomeActivity.this.getDialogManager().showConfirmDialog(
                        new String[]{"退出家族后您的", "家族币将无法使用", "重新加入即可还原,你真的要退出吗?"},
                        new FamilyHomeConfirmListener(this)
                );
            }

            @Override
            public void onTransfer(DialogInterface dialog, FamilyInfo familyInfo) {
                // Friend selection starts before the menu dialog is dismissed.
                FamilySelectFriendActivity.start(FamilyHomeActivity.this, this::inviteFriend);
                dialog.dismiss();
            }

            // 确认退出家族后调用。
            public void onExitConfirmed() {
                exitFamily();
            }
        });
        familyMenuDialog.show();
    }

    /**
     * Shown to outsiders when the family or the group requires verification. The tip names the
     * family, not the group, and is bolded the same quote-to-quote way. The typed text is still
     * sent through joinGroup for this group.
     */
    private void showGroupJoinTip(final FamilyGroupInfo familyGroupInfo) {
        FamilyJoinDialog familyJoinDialog = new FamilyJoinDialog(this);
        String name = "\"" + getMvpPresenter().getFamilyInfo().getFamilyName() + "\"";

        String tipContent = String.format(getResources().getString(R.string.family_group_join_tip_1), name);
        SpannableString spannableString = new SpannableString(tipContent);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), tipContent.indexOf("\""), tipContent.lastIndexOf("\"") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        familyJoinDialog.setTipText(spannableString);

        familyJoinDialog.setHint(getResources().getString(R.string.family_group_join_hint));
        familyJoinDialog.setListener(new FamilyJoinDialog.JoinListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface, String text) {
                dialogInterface.dismiss();
                getMvpPresenter().joinGroup(String.valueOf(familyGroupInfo.getId()), text)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                toast("加入群申请成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }
                        });
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        familyJoinDialog.show();
    }

    /**
     * Rebuilds the title-bar actions from scratch. Binding runs on every resume, so without
     * removeAllActions the icons would pile up. Share is always added; the more menu only when
     * isMore is true.
     */
    private void setupTitleBar(String title, boolean isMore) {
        mTitleBar.setTitle(title);
        mTitleBar.removeAllActions();

        // 添加分享。
        TitleBar.ImageAction shareAction = new TitleBar.ImageAction(R.drawable.ic_family_share) {
            @Override
            public void performAction(View view) {
                // The activity is the listener, so choices made in the dialog come back through
                // onShareFamily or openSelectFriend.
                shareDialog = new ShareDialog(FamilyHomeActivity.this);
                shareDialog.setListener(FamilyHomeActivity.this);
                shareDialog.show();
            }
        };
        mTitleBar.addAction(shareAction);

        // 更多。
        if (isMore) {
            TitleBar.ImageAction moreAction = new TitleBar.ImageAction(R.drawable.ic_family_more) {
                @Override
                public void performAction(View view) {
                    showMoreMenu(view);
                }
            };
            mTitleBar.addAction(moreAction);
        }
    }

    /**
     * The id is stored under KEY_EXTRA_1 only when it is non-null; a null id leads onResume to
     * show the empty state instead of loading.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyHomeActivity.class);
        if (familyId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_EXTRA_1", familyId);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void showFamilyInfo(FamilyInfo familyInfo) {
        hideStatus();
        bindFamilyInfo(familyInfo);
    }

    /**
     * Shows the message and then ends the activity.
     */
    public void showErrorAndClose(String msg) {
        toast(msg);
        finish();
    }

    @Override
    public void openSelectFriend() {
        // 让ShareDialog消失再打开。
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startForInviteResult(this);
    }

    @Override
    public void showFamilyError(String errMsg) {
        loadFamily(errMsg);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String account = data.getStringExtra("EXTRA_TARGET_UID");
            String nick = data.getStringExtra("EXTRA_TARGET_NAME");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            IMNetEaseManager.get().sendSharingFamilyMessage(sessionType, account, getMvpPresenter().getFamilyInfo());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == manageText.getId()) {
            // 家族管理。
            FamilyManageActivity.start(this);
        } else if (id == myFamilyCurrencyLayout.getId()) {
            // 查看家族币。
            FamilyCurrencyActivity.start(this);
        } else if (id == allMemberText.getId()) {
            FamilyMemberListActivity.start(this, 1);
        } else if (id == createGroupText.getId()) {
            // 创建群。
            CreateTeamMessageActivity.start(this);
        } else if (id == joinFamilyText.getId()) {
            // 加入家族。
            String key = "join_family_click";
            // Logs the click as a statistics event before trying to join.
            StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), key, "加入家族", null);
            final FamilyInfo familyInfoParam = getMvpPresenter().getFamilyInfo();
            joinFamily(familyInfoParam);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        familyId = getIntent().getStringExtra("KEY_EXTRA_1");

        // layout
        setContentView(R.layout.activity_family_home);
        initTitleBar("");

        backgroundImage = (ImageView) findViewById(R.id.iv_family_bg);
        coverImage = (RoundedImageView) findViewById(R.id.riv_cover);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        manageText = (DrawableCenterTextView) findViewById(R.id.tv_family_manage);
        myFamilyCurrencyLayout = (LinearLayout) findViewById(R.id.ll_my_family_currency);
        myFamilyCurrencyText = (TextView) findViewById(R.id.tv_my_family_currency);
        patriarchLayout = (LinearLayout) findViewById(R.id.ll_family_patriarch);
        patriarchAvatar = (CircleImageView) findViewById(R.id.civ_patriarch_avatar);
        patriarchNameText = (TextView) findViewById(R.id.tv_patriarch_name);
        gamesLayout = (LinearLayout) findViewById(R.id.ll_family_games);
        // Held only as a local, because later updates go through gamesAdapter.
        RecyclerView gamesRecyclerView = (RecyclerView) findViewById(R.id.rv_family_game_list);

        allMemberText = (TextView) findViewById(R.id.tv_all_member);
        memberLayout = (LinearLayout) findViewById(R.id.ll_family_member);
        memberTitleText = (TextView) findViewById(R.id.tv_family_member_title);
        RecyclerView memberRecyclerView = (RecyclerView) findViewById(R.id.rv_family_member_list);

        groupTitleText = (TextView) findViewById(R.id.tv_family_group_title);
        createGroupText = (TextView) findViewById(R.id.tv_create_group);
        groupRecyclerView = (RecyclerView) findViewById(R.id.rv_family_group_list);
        noGroupLayout = (LinearLayout) findViewById(R.id.ll_no_group);

        joinFamilyText = (DrawableCenterTextView) findViewById(R.id.rl_join_family);

        // Adapter Init
        gamesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        gamesRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(this, 20.0F), 0,
                false));
        gamesAdapter = new FamilyGamesAdapter(this, null);
        gamesAdapter.setOnItemClickListener((adapter, view, position) -> onGameItemClick(adapter, view, position));
        gamesRecyclerView.setAdapter(gamesAdapter);

        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        memberRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(this, 20.0F), 0,
                false));
        memberAdapter = new FamilyMemberAdapter(this, null);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> onMemberItemClick(adapter, view, position));
        memberRecyclerView.setAdapter(memberAdapter);

        groupRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        groupRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getColor(R.color.color_F1F1F1),
                0, 1, false));
        groupAdapter = new FamilyGroupAdapter(this, null);
        // Join requests go through joinGroup's membership and verification rules; entering a group
        // opens the team chat by its tid.
        groupAdapter.setGroupActionListener(new FamilyGroupAdapter.GroupActionListener() {
            @Override
            public void onJoinGroup(FamilyGroupInfo familyGroupInfo) {
                joinGroup(familyGroupInfo);
            }

            @Override
            public void onEnterGroup(FamilyGroupInfo familyGroupInfo) {
                NimTeamMessageActivity.start(FamilyHomeActivity.this, familyGroupInfo.getTid());
            }
        });
        groupRecyclerView.setAdapter(groupAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        familyId = getIntent().getStringExtra("KEY_EXTRA_1");
        if (familyId == null) {
            showNoData();
        } else {
            showLoading();
            loadFamily(familyId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (familyId == null) {
            showNoData();
        } else {
            showLoading();
            loadFamily(familyId);
        }
    }

    @Override
    public void onShareFamily(Platform platform) {
        FamilyInfo familyInfo = getMvpPresenter().getFamilyInfo();
        if (null != familyInfo) {
            ShareModel.get()
                    .shareFamily(platform, familyInfo.getFamilyId(), familyInfo.getFamilyIcon(), familyInfo.getFamilyName())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            toast(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    @Override
    public void showNoData(int emptyId, CharSequence emptyMessage) {
        if (!checkActivityValid()) {
            return;
        }

        View statusView = findViewById(R.id.status_layout);
        // Only a container found in the layout with a positive id can host the fragment.
        if (statusView != null && statusView.getId() > 0) {

            int goupHeight = 0 - mTitleBar.getmHeight();
            FamilyEmptyFragment statusLayoutManager = FamilyEmptyFragment.newInstance(goupHeight);
            statusLayoutManager.setClickListener(this::onPlazaClick);

            getSupportFragmentManager().beginTransaction().replace(statusView.getId(),
                    statusLayoutManager, "STATUS_TAG").commitAllowingStateLoss();
        } else {

            // Without the container, nothing is shown and only an error is logged.
            LogUtils2.error(this, "kelvano, had not set layout id ");
        }
    }
    private boolean shouldShowFirstTip() {
        return false;
    }
}
