/*
 * Team management screen for one team: on every resume it takes the team from the TeamModel cache,
 * or fetches it through TeamViewModel when the cache has none, then binds it and shows or hides
 * rows by the current user's role. The teamInfo field is the state most handlers share, and the
 * click, switch, share and upload handlers do nothing until it is loaded. Taps on rows open
 * sub-screens or confirm dialogs. Confirmed delete or quit calls the view model, posts a TeamEvent
 * and closes the screen. The mute and join-verification switches lock themselves while their
 * request runs, put back the earlier value on failure and refresh the cache on success. Sharing
 * goes either to a friend picker whose result sends a team-share message, or to an external
 * platform through ShareModel.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingTakePhotoActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.TeamManagementBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.event.EventBus;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理
 */
@LayoutId(R.layout.activity_team_management)
public class NimTeamManagementActivity extends BaseBindingTakePhotoActivity<TeamManagementBinding> implements ShareDialog.ShareDialogListener, BaseBindingTakePhotoActivity.OnUploadListener {
    /**
     * Created in init, so it must not be used before init has run.
     */
    private TeamViewModel teamViewModel;

    private String teamId; // 群ID
    /**
     * Null until onResume finds the team in the cache or the fetch succeeds; handlers that read it
     * must check for null first.
     */
    private TeamInfo teamInfo; // 群信息

    /**
     * Holds the last share dialog opened from the title bar, so onShareInApp can dismiss it before
     * leaving for the friend picker.
     */
    private ShareDialog shareDialog;


    /**
     * 展示清空聊天记录菜单
     */
    private void showClearChatMenu() {
        // The menu has a single entry; picking it clears the history at once, with no further
        // confirmation.
        List<DialogMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new DialogMenuItem(getString(R.string.text_clear_chat_history), () -> clearChatHistory()));

        ConfirmDialog manager = getDialogManager();
        // When there is no dialog manager, nothing is shown and the history stays as it is.
        if (manager != null) {
            manager.showMenuDialog(menuItems, getString(R.string.cancel));
        }
    }

    /**
     * 解散群提醒
     */
    private void showDeleteTeamDialog() {
        // Only onConfirm does anything; dismissing the dialog leaves the team untouched.
        getDialogManager().showConfirmDialog(getString(R.string.tips_delete_team), new ConfirmDialog.OnConfirmAdapterListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {
                deleteTeam();
            }
        });
    }

    /**
     * 退出群提醒
     */
    private void showQuitTeamDialog() {
        // The message is built from three parts with the team name in the middle, so teamInfo must
        // be non-null here; onClick checks this before calling.
        String[] message = new String[]{"退出后将收不到群消息，确认退出", teamInfo.getName(), "总群吗？"};
        getDialogManager().showMessagePartsConfirmDialog(message, new ConfirmDialog.OnConfirmAdapterListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onConfirm() {

                quitTeam();
            }
        });
    }

    /**
     * 清空聊天记录
     */
    private void clearChatHistory() {
        // No result is awaited, so the toast below is shown right after the call is made, whatever
        // the outcome.
        teamViewModel.clearChatHistory(teamId);
        //通知界面刷新
        MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
        toast("清空成功");
    }

    /**
     * 解散群
     */
    private void deleteTeam() {
        // Passes both the team id and the team's uid; the subscription is bound to the activity
        // lifecycle, so a result that arrives after the screen is gone is dropped.
        teamViewModel.deleteTeam(teamInfo.getId(), teamInfo.getUid())
                .compose(bindToLifecycle())
                .subscribe((o, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        toast("删除失败" + throwable.getMessage());
                    } else {
                        toast("删除成功");
                        // The event lets EventBus subscribers learn that this team was deleted
                        // before the screen closes.
                        EventBus.get().post(new TeamEvent()
                                .setOperation(TeamEvent.OP_DELETE_TEAM));
                        finish();
                    }
                });
    }

    /**
     * 退出群
     */
    private void quitTeam() {
        // Same flow as deleteTeam, but it sends only the team id and posts OP_QUIT_TEAM on
        // success.
        teamViewModel.quitTeam(teamInfo.getId())
                .compose(bindToLifecycle())
                .subscribe((o, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        toast("退出失败" + throwable.getMessage());
                    } else {
                        toast("退出成功");
                        EventBus.get().post(new TeamEvent()
                                .setOperation(TeamEvent.OP_QUIT_TEAM));
                        finish();
                    }
                });
    }

    /**
     * 获取群信息的回调
     *
     * @param team      群信息
     * @param throwable 错误
     */
    private void onGetTeamInfoResult(TeamInfo team, Throwable throwable) throws Exception {
        // When the fetch fails, the screen has nothing to show, so it shows the error and closes.
        if (throwable != null) {
            toast(throwable.getMessage());
            finish();
            return;
        }

        // A null team with no error changes nothing, so the screen stays unbound.
        if (team != null) {
            // The team goes into the cache first, so the next onResume takes it from there instead
            // of fetching again.
            TeamModel.get().setTeamInfoCache(teamId, team);
            mBinding.setTeamInfo(team);
            teamInfo = team;
            // For example, isVerify() true gives text_team_join_auth_on, and false gives
            // text_team_join_auth_off.
            mBinding.tvValue2.setText(team.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
            applyRoleUi(team.getRole());
        }
    }

    /**
     * 更新群头像的回调
     * @param url  群头像Url
     * @param team 群信息
     * @param e    错误
     */
    private void onUploadTeamIconResult(String url, TeamInfo team, Throwable e) throws Exception {
        // On failure the old avatar and the cache are left as they were.
        if (e != null) {
            e.printStackTrace();
            toast("更新群头像失败");
        } else {
            // 加载图片
            GlideApp.with(this)
                    .load(url)
                    .dontAnimate()
                    .into(mBinding.ivHead);
            // The returned team is cached under its tid, so later reads pick up the new icon.
            TeamModel.get().setTeamInfoCache(team.getTid(), team);
        }
    }

    /**
     * Called only for role 1; it decides whether rlItem2 is visible from the user's own family.
     */
    private void loadFamilyInfo() {
        // With no family of the user's own, nothing is loaded and rlItem2 keeps its layout
        // visibility.
        if (FamilyModel.Instance().getMyFamily() != null) {
            // Bound until DESTROY, so the callback cannot touch the binding after the activity is
            // destroyed.
            FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SingleObserver<FamilyInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(FamilyInfo familyInfo) {
                    // rlItem2 is shown only when the family's isOpenMoney() is true and hidden
                    // otherwise.
                    if (familyInfo.isOpenMoney()) {
                        mBinding.rlItem2.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.rlItem2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    // 根据权限显示隐藏列表项（1 群主，2 管理员，3 群成员）
    private void applyRoleUi(int role) {
        if (role == 1) {
            mBinding.btnAction.setText(R.string.btn_text_delete_team);
            mBinding.rlItem7.setVisibility(View.VISIBLE);
            loadFamilyInfo();
        } else if (role == 2) {
            // Managers get the quit label, and several rows are hidden together with the dividers
            // that sit between them.
            mBinding.btnAction.setText(R.string.btn_text_quit_team);
            mBinding.rlItem9.setVisibility(View.GONE);
            mBinding.divider2.setVisibility(View.GONE);
            mBinding.rlItem4.setVisibility(View.GONE);
            mBinding.divider3.setVisibility(View.GONE);
            mBinding.rlItem7.setVisibility(View.GONE);
            mBinding.divider4.setVisibility(View.GONE);
            mBinding.rlItem2.setVisibility(View.GONE);
            mBinding.divider5.setVisibility(View.GONE);
        } else if (role == 3) {
            mBinding.btnAction.setText(R.string.btn_text_quit_team);
            mBinding.rlItem7.setVisibility(View.GONE);
            mBinding.tvName.setVisibility(View.GONE);
            mBinding.llContent.setVisibility(View.GONE);
        }
    }

    /**
     * The id is stored under "EXTRA_TEAM_ID", the same key that init reads back.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, NimTeamManagementActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        context.startActivity(intent);
    }

    @Override
    public void onShareInApp() {
        // The dialog is dismissed first so it does not stay on screen behind the friend picker.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startTransferResult(this);
    }

    /**
     * Runs before onResume, so teamId and teamViewModel are ready when onResume looks the team up.
     */
    @Override
    protected void init() {
        initTitleBar(getString(R.string.text_team_info_title));
        // 初始化View的点击事件
        mBinding.setClickListener(this);
        // Registers onUploadSuccess to be called when a photo picked through the base class has
        // been uploaded.
        setOnUploadListener(this);

        teamViewModel = new TeamViewModel();
        // Without the extra, teamId stays null and the cache lookup in onResume has no key.
        if (getIntent() != null) {
            // 获取群Id
            teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        }

        // The action has only an icon; null text and zero color or drawable values leave those
        // parts unset.
        mBinding.titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getTextColor() {
                return 0;
            }

            @Override
            public int getTextDrawableLeft() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_share;
            }

            @Override
            public void performAction(View view) {
                // Each tap creates a new dialog and stores it in the field that onShareInApp
                // dismisses.
                shareDialog = new ShareDialog(NimTeamManagementActivity.this);
                shareDialog.setShareDialogListener(NimTeamManagementActivity.this);
                shareDialog.show();
            }
        });

        mBinding.switchMute.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The switch is locked until the request returns, so a second flip cannot start
                // another request.
                mBinding.switchMute.setEnabled(false);
                if (teamInfo == null) {
                    return;
                }
                // The value from before the change is captured so it can be restored if the
                // request fails.
                boolean finalMute = teamInfo.isPromt();
                teamViewModel.muteNotification(teamInfo.getId(), String.valueOf(AuthModel.get().getCurrentUid()), on)
                        .compose(bindToLifecycle())
                        .subscribe((o, throwable) -> {
                            mBinding.switchMute.setEnabled(true);
                            if (throwable != null) {
                                throwable.printStackTrace();
                                toast("操作失败");

                                // Puts the switch back, for example to off when the user turned it
                                // on and the request failed.
                                mBinding.switchMute.setOn(finalMute, true, false);
                            } else {
                                // teamInfo is changed only after the server accepts the change,
                                // and the cache is updated to match.
                                teamInfo.setPromt(on);
                                TeamModel.get().setTeamInfoCache(teamInfo.getTid(), teamInfo);
                            }
                        });
            }
        });

        mBinding.switchNotify.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                if (teamInfo == null) {
                    return;
                }
                mBinding.switchNotify.setEnabled(false);
                // The rollback value comes from TeamModel's current team info, not from the
                // teamInfo field.
                boolean verify = TeamModel.get().getCurrentTeamInfo().isVerify();
                teamViewModel.updateJoinAuthMethod(teamInfo.getId(), on)
                        .compose(bindToLifecycle())
                        .subscribe((team, throwable) -> {
                            mBinding.switchNotify.setEnabled(true);
                            if (throwable != null) {
                                throwable.printStackTrace();
                                toast("更新加入方式失败");

                                mBinding.switchNotify.setOn(verify, true, false);

                            } else {
                                // The verify flag is taken from the server's reply rather than
                                // from the switch, and the label below is updated to match.
                                teamInfo.setVerify(team.isVerify());
                                TeamModel.get().setTeamInfoCache(team.getTid(), team);

                                mBinding.tvValue2.setText(team.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
                            }
                        });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // 分享
            String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
            String targetNick = data.getStringExtra("EXTRA_TARGET_NAME");
            // If no session type is given, 1 is used.
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            // Shares the team that is bound to the layout, which is the one the screen shows.
            IMNetEaseManager.get().sendSharingTeamMessage(sessionType, targetUid, mBinding.getTeamInfo());
        }
    }

    @Override
    public void onClick(View v) {
        // Most rows do nothing until teamInfo has loaded, and the editing rows also do nothing for
        // ROLE_TEAM_MEMBER.
        switch (v.getId()) {
            case R.id.rl_clear_chat_history:// 清空聊天记录
                // 打开提示
                showClearChatMenu();
                break;
            case R.id.rl_team_mute_member: // 禁言
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MEMBER) {
                    return;
                }
                // The last argument chooses the mode that TeamMemberListActivity opens in; each
                // row passes its own value.
                TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 3);
                break;
            case R.id.btn_operation:
                if (teamInfo == null) {
                    return;
                }
                // Owners get the delete dialog, and managers or members get the quit dialog; any
                // other role does nothing.
                if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_OWNER) {
                    showDeleteTeamDialog();
                } else if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MANAGER || teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MEMBER) {
                    showQuitTeamDialog();
                }
                break;

            case R.id.rl_team_name: // 群名称
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MEMBER) {
                    return;
                }
                UpdateTeamNameActivity.start(this, teamInfo.getTid());
                break;
            case R.id.rl_team_member_count: // 查看群成员
                if (teamInfo == null) {
                    return;
                }
                // The role is read from the TeamModel cache rather than from the field; owners and
                // managers open the list with 1, everyone else with 0.
                if (TeamModel.get().getTeamInfoCache(teamInfo.getTid()).getRole() == TeamMemberInfo.ROLE_TEAM_OWNER || TeamModel.get().getTeamInfoCache(teamInfo.getTid()).getRole() == TeamMemberInfo.ROLE_TEAM_MANAGER) {
                    TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 1);
                } else {
                    TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 0);
                }
                break;
            case R.id.rl_team_icon: // 群头像
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MEMBER) {
                    return;
                }
                // The photo picker comes from the base class; when an upload succeeds,
                // onUploadSuccess is called.
                showTakePhotoOperationDialog();
                break;
            case R.id.rl_group_statistics:
                if (teamInfo == null) {
                    return;
                }
                // Unlike the rows around it, this one has no role check.
                TeamWeeklyBillActivity.start(this, teamInfo.getId());
                break;

            case R.id.rl_set_team_managers:
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MEMBER) {
                    return;
                }
                TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 2);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The cache is read again on every resume, so changes made on sub-screens, such as a new
        // name, show after returning.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);
        if (teamInfo == null) {
            teamViewModel.getTeamInfo(teamId)
                    .subscribe((teamInfo, throwable) -> onGetTeamInfoResult(teamInfo, throwable));
        } else {
            mBinding.setTeamInfo(teamInfo);
            // Uses the same label choice as onGetTeamInfoResult, so cached and fetched teams look
            // the same.
            mBinding.tvValue2.setText(teamInfo.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
            applyRoleUi(teamInfo.getRole());
        }
    }

    @Override
    public void onSharePlatform(Platform platform) {
        // Without a loaded team, the share request is skipped.
        if (teamInfo != null) {
            // Shares the team's family id, icon and name, then shows either the returned string or
            // the error message as a toast.
            ShareModel.get().shareFamilyTeam(platform, teamInfo.getFamilyId(), teamInfo.getIcon(), teamInfo.getName())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String string) {
                            toast(string);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }
                    });
        }
    }

    /**
     * The URL is passed on to the result callback so the new avatar can be shown without fetching
     * the team again.
     */
    @Override
    public void onUploadSuccess(String url) {
        // 修改群头像
        teamViewModel.updateTeamIcon(teamInfo.getId(), url)
                .compose(bindToLifecycle())
                .subscribe((team, e) -> onUploadTeamIconResult(url, team, e));
    }

    /**
     * Runs deleteTeam directly, skipping the confirm dialog.
     */
    public void onDeleteConfirmed() {
        deleteTeam();
    }

    /**
     * Runs quitTeam directly, skipping the confirm dialog.
     */
    public void onQuitConfirmed() {
        quitTeam();
    }
}
