/*
 * Shows one team's members as a paged list and lets the user act on them. init reads the ids and
 * the operation type from the launching Intent, builds the adapter and loads page 1. loadPage and
 * onMembersLoaded then share pageIndex and the loading flag to fetch later pages as the list
 * scrolls or is pulled to refresh. Kick, manager and mute requests go through TeamViewModel, and
 * each result callback patches the affected row and the cached TeamInfo counters rather than
 * reloading. A TeamMembersChangedEvent, or a successful add from the picker result, reloads from
 * page 1. With operation type 0, tapping a row returns that member to the caller.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.team.bean.RespTeamMemberInfo;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.ActivityTeamMemberListBinding;
import com.pelmebex.moshen.group.event.TeamMembersChangedEvent;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.adapter.TeamMemberListAdapter;
import com.pelmebex.moshen.team.bean.NimTeamMember;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理群员
 */
@LayoutId(R.layout.activity_team_member_list)
public class TeamMemberListActivity extends BaseBindingActivity<ActivityTeamMemberListBinding>
    implements TeamMemberListAdapter.MemberOperationListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Built in init; every server call on this screen goes through it.
     */
    private TeamViewModel memberService;
    private String teamId;
    /**
     * Id from the EXTRA_ID extra; all TeamViewModel calls take it, while teamId is used for the
     * TeamModel cache and the NIM team lookup.
     */
    private String apiId;
    /**
     * 0 makes row taps return a member to the caller; 1 can also show the add action for owners
     * and managers; the adapter receives it too.
     */
    private int operationType;
    private TeamMemberListAdapter memberAdapter;
    /**
     * One-based number of the next page to request; a successful non-empty load advances it.
     */
    private int pageIndex = 1;
    /**
     * Set while a page request is in flight so loadPage drops overlapping calls, including a
     * refresh started during a load-more.
     */
    private boolean loading = false;
    /**
     * Taken from TeamModel's cache in init; the manager and mute callbacks adjust its counters in
     * place.
     */
    private TeamInfo teamInfo;
    /**
     * Icon-only title action: null text and zero colour leave just the drawable.
     */
    private TitleBar.Action addAction = new TitleBar.Action() {
        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextDrawableLeft() {
            return 0;
        }

        @Override
        public int getTextColor() {
            return 0;
        }

        @Override
        public int getDrawable() {
            return R.drawable.ic_family_add;
        }

        @Override
        public void performAction(View view) {
            // Passes teamId, not apiId, to the add screen.
            AddMemberActivity.start(TeamMemberListActivity.this, teamId);
        }
    };

    private TitleBar.Action searchAction = new TitleBar.Action() {
        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextDrawableLeft() {
            return 0;
        }

        @Override
        public int getTextColor() {
            return 0;
        }

        @Override
        public int getDrawable() {
            return R.drawable.ic_family_search;
        }

        @Override
        public void performAction(View view) {
            // Relies on teamInfo having been set in init before any tap can reach this.
            TeamMemberSearchListActivity.start(TeamMemberListActivity.this, teamInfo.getTid(), operationType);
        }
    };

    /**
     * 移除
     */
    public void removeMember(TeamMemberInfo memberInfo, int pos) {
        // pos is the adapter position of the row, which onKickResult later removes.
        kickMember(memberInfo, pos);
    }

    /**
     * 设置管理员
     */
    public void setManagerRole(TeamMemberInfo memberInfo, boolean isManager, int pos) {
        // isManager true grants the role and false revokes it; pos is the row to redraw.
        applyManagerRole(memberInfo, isManager, pos);
    }

    /**
     * 禁言
     */
    public void muteMember(TeamMemberInfo memberInfo, int pos) {
        // Only ever mutes; unmuting goes straight to applyMuteState from onMemberOperate.
        applyMute(memberInfo, pos);
    }

    private void loadMore() {
        // When offline, the load-more footer is closed at once so it does not spin, and pageIndex
        // is left unchanged for the next attempt.
        if (!NetworkUtil.isNetAvailable(this)) {
            memberAdapter.loadMoreComplete();
            return;
        }
        loadPage(pageIndex);
    }

    /**
     * 管理员移除成员
     */
    private void kickMember(TeamMemberInfo memberInfo, int pos) {
        // The uid is sent as a string, and bindToLifecycle ties the request to this activity's
        // lifecycle.
        memberService.kickOutMember(apiId, String.valueOf(memberInfo.getUid()))
            .compose(this.bindToLifecycle())
            .subscribe((result, throwable) -> onKickResult(pos, result, throwable));
    }

    /**
     * 施加禁言
     */
    private void applyMute(TeamMemberInfo memberInfo, int pos) {
        applyMuteState(memberInfo, true, pos);
    }

    /**
     * 提交结果
     */
    private void applyManagerRole(TeamMemberInfo memberInfo, boolean isManager, int pos) {
        memberService.setManager(apiId, String.valueOf(memberInfo.getUid()), isManager)
            .compose(this.bindToLifecycle())
            .subscribe((s, throwable) -> onManagerResult(memberInfo, isManager, pos, s, throwable));
    }

    /**
     * 管理职位提交结果
     */
    private void onManagerResult(TeamMemberInfo memberInfo, boolean isManager, int pos, String s, Throwable throwable)
        throws Exception {
        // On failure nothing changes locally, so the row and the counters keep their old values.
        if (throwable != null) {
            throwable.printStackTrace();
            toast(throwable.getMessage());
        } else {
            // A grant stores role 2 and a revoke stores role 3; onMemberOperate later compares the
            // role with ROLE_TEAM_MANAGER to decide which way the next toggle goes.
            memberInfo.setRole(isManager ? 2 : 3);
            if (isManager) {
                // Keeps the cached manager count in step without refetching; for example, 2
                // managers become 3 after a grant.
                teamInfo.setManagerCount(teamInfo.getManagerCount() + 1);
            } else {
                teamInfo.setManagerCount(teamInfo.getManagerCount() - 1);
            }
            // pos was captured when the operation started, so it must still point at the same row.
            memberAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * 移除群员操作的结果
     */
    private void onKickResult(int pos, String s, Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
            toast(throwable.getMessage());
        } else {
            // Removes the row locally instead of reloading the page.
            memberAdapter.remove(pos);
            // The count label is then read from the NIM team record for teamId rather than from
            // the server reply.
            showMemberCount(
                String.valueOf(NIMClient.getService(TeamService.class).queryTeamBlock(teamId).getMemberCount()));
        }
    }

    /**
     * 切换禁言
     */
    private void applyMuteState(TeamMemberInfo memberInfo, boolean mute, int pos) {
        // Used both for muting after confirmation and for unmuting without confirmation from
        // onMemberOperate.
        memberService.muteMember(apiId, String.valueOf(memberInfo.getUid()), mute)
            .compose(this.bindToLifecycle())
            .subscribe(((s, throwable) -> onMuteResult(memberInfo, mute, pos, s, throwable)));
    }

    /**
     * 禁言结果
     */
    private void onMuteResult(TeamMemberInfo memberInfo, boolean mute, int pos, String s, Throwable throwable)
        throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
            // A fixed message is shown here, not the throwable's text.
            toast("操作失败");
        } else {
            // The mute count moves by one for each success; for example, 0 muted members become 1.
            memberInfo.setDisable(mute);
            if (mute) {
                teamInfo.setDisabledCount(teamInfo.getDisabledCount() + 1);
            } else {
                teamInfo.setDisabledCount(teamInfo.getDisabledCount() - 1);
            }
            memberAdapter.notifyItemChanged(pos);
        }
    }

    private void loadPage(int page) {
        // Drops the call while a request is pending; the in-flight callback clears the flag.
        if (loading) {
            return;
        }
        // Stored before the request so onMembersLoaded knows whether it is handling page 1 or a
        // later page.
        pageIndex = page;
        loading = true;
        memberService.getTeamMemberList(apiId, String.valueOf(page))
            .compose(this.bindToLifecycle())
            .subscribe(this::onMembersLoaded);
    }

    public static void start(Context context, String teamId, String id, int operationType) {
        // context must be an Activity, because it is cast to start this screen for a result with
        // request code 16; init reads back the three extras.
        Intent starter = new Intent(context, TeamMemberListActivity.class);
        starter.putExtra("KEY_OPERATION_TYPE", operationType);
        starter.putExtra("EXTRA_ID", id);
        starter.putExtra("EXTRA_TEAM_ID", teamId);
        ((Activity) context).startActivityForResult(starter, 16);
    }

    /**
     * 更新成员的数量
     */
    private void showMemberCount(String memberCount) {
        // Fills the count into the family_member_label2 string and shows it in tvEmpty.
        mBinding.tvEmpty.setText(getString(R.string.family_member_label2, memberCount));
    }

    /**
     * 监听刷新事件总线
     */
    private void registerRefreshEvent() {
        // The subscription is added to mCompositeDisposable, and each event triggers reload.
        EventBusHelper.subscribe(TeamMembersChangedEvent.class, mCompositeDisposable, (this::onRefreshEvent));
    }

    private void onMembersLoaded(RespTeamMemberInfo memberInfos, Throwable throwable) throws Exception {
        // The flag and the refresh spinner are cleared first, so both the success path and the
        // failure path leave the screen idle.
        loading = false;
        mBinding.swipeRefresh.setRefreshing(false);
        if (throwable != null) {
            hideStatus();
            // A failed later page marks the footer as failed; pageIndex is not advanced, so the
            // next load-more retries the same page.
            if (pageIndex != 1) {
                memberAdapter.loadMoreFail();
            }
            toast(throwable.getMessage());
        } else {
            List<TeamMemberInfo> infos = memberInfos.getMemberList();
            if (!CollectionUtils.isEmpty(infos)) {
                hideStatus();
                // Page 1 replaces the data (initial load or refresh); later pages append and close
                // the footer.
                if (pageIndex == 1) {
                    memberAdapter.setNewData(infos);
                } else {
                    memberAdapter.addData(infos);
                    memberAdapter.loadMoreComplete();
                }
                // Example: page 1 with rows sets pageIndex to 2, and the next loadMore asks for
                // page 2.
                pageIndex++;
            } else {
                onEmptyList();
            }
            // The total comes from the response's count, not from the number of rows loaded so
            // far.
            showMemberCount(String.valueOf(memberInfos.getCount()));
        }
    }

    private void onEmptyList() {
        // An empty first page shows the no-data state; an empty later page ends load-more, with
        // true passed to loadMoreEnd.
        if (pageIndex == 1) {
            showNoData();
            mBinding.swipeRefresh.setRefreshing(false);
        } else {
            memberAdapter.loadMoreEnd(true);
        }
    }

    private void reload() {
        // Restarts at page 1 through the same loading guard used for paging.
        loadPage(1);
    }

    private void refresh() {
        // When offline, the pull spinner is stopped and nothing is requested.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.swipeRefresh.setRefreshing(false);
        } else {
            reload();
        }
    }

    private void onRefreshEvent(TeamMembersChangedEvent event) throws Exception {
        reload();
    }

    @Override
    public void onMemberOperate(int position, TeamMemberInfo memberInfo, int operate) {
        // Operation codes come from the adapter: 1 kicks, 2 toggles manager, 3 toggles mute; other
        // codes are ignored.
        switch (operate) {
            case 1: // 移除群成员
                // The kick waits for confirmation in a highlighted dialog built from text pieces
                // around the member's nick; the listener receives this activity, the member and
                // the position.
                getDialogManager().showHighlightOkCancelDialog(new String[] {"移出后将收不到群消息，确认移出", memberInfo.getNick(), "吗?"},
                    new TeamMemberAdminListener(this, memberInfo, position));
                break;
            case 2: // 设置管理员
                // The direction is chosen from the current role: anyone who is not
                // ROLE_TEAM_MANAGER is offered the grant, and a manager is offered the revoke.
                boolean granting = memberInfo.getRole() != TeamMemberInfo.ROLE_TEAM_MANAGER;
                getDialogManager().showHighlightOkCancelDialog(granting ? new String[] {"成为管理员后将拥有修改群名称的权限，确定设置", memberInfo.getNick(), "为群管理吗？"} :
                        new String[] {"取消管理员后将不再拥有修改群名称的权限，确定取消", memberInfo.getNick(), "为群管理吗？"},
                    new TeamMemberMuteListener(this, memberInfo, granting, position));
                break;
            case 3:
                // Unmuting needs no confirmation; muting goes through a dialog first.
                if (memberInfo.isDisable()) {
                    applyMuteState(memberInfo, false, position);
                } else {
                    getDialogManager().showHighlightOkCancelDialog(new String[] {"禁言后将不能在群里发言，确定要禁言", memberInfo.getNick(), "吗？"},
                        new TeamMemberRemoveListener(this, memberInfo, position));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_team_member_list));
        memberService = new TeamViewModel();
        // A missing extra gives type 0.
        operationType = getIntent().getIntExtra("KEY_OPERATION_TYPE", 0);
        apiId = getIntent().getStringExtra("EXTRA_ID");
        teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        mBinding.titleBar.addAction(searchAction);
        // The add action appears only in mode 1 and when the cached role for teamId is owner or
        // manager; the cache must hold teamId, because the result is dereferenced.
        if (operationType == 1 && (TeamModel.get()
            .getTeamInfoCache(teamId)
            .getRole() == TeamMemberInfo.ROLE_TEAM_OWNER || TeamModel.get()
            .getTeamInfoCache(teamId)
            .getRole() == TeamMemberInfo.ROLE_TEAM_MANAGER)) {
            mBinding.titleBar.addAction(addAction);
        }
        memberAdapter = new TeamMemberListAdapter(this, operationType);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more calls loadMore when the list nears its end.
        memberAdapter.setOnLoadMoreListener(this::loadMore, mBinding.recyclerView);
        mBinding.recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOperationListener(this);
        memberAdapter.setOnItemClickListener(this);
        // Change animations are turned off so that notifyItemChanged after an operation redraws
        // the row without a fade.
        mBinding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) mBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Shows the cached count until the first page response replaces it.
        showMemberCount(String.valueOf(TeamModel.get().getTeamInfoCache(teamId).getMemberCount()));
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);
        // The loading state stays until onMembersLoaded hides it.
        showLoading();
        mBinding.setOnClickListener(this);
        mBinding.swipeRefresh.setOnRefreshListener(this::refresh);
        // reload sets loading, so a change event that arrives before the first page returns is
        // ignored by loadPage.
        reload();
        registerRefreshEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Handles the member picker result by turning the selected FamilyMemberInfo list into
            // uid strings.
            if (requestCode == 100) {
                ArrayList<FamilyMemberInfo> members =
                    (ArrayList<FamilyMemberInfo>) data.getSerializableExtra("EXTRA_SELECTED_MEMBER");
                if (members != null) {
                    List<String> selectedId = new ArrayList<>();
                    for (FamilyMemberInfo m : members) {
                        selectedId.add(String.valueOf(m.getUid()));
                    }
                    // The array is sized exactly, so toArray fills it rather than allocating a new
                    // one.
                    String[] uids = new String[selectedId.size()];
                    memberService.addMembersToTeam(this.apiId, selectedId.toArray(uids))
                        .subscribe(((s, throwable) -> onMembersAdded(s, throwable)));
                }
            }
        }
    }

    private void onMembersAdded(String s, Throwable throwable) throws Exception {
        if (throwable != null) {
            // A failed add is only logged, and the list stays as it is.
            throwable.printStackTrace();
        } else {
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the search bar opens the same search screen as the title action.
        if (v.getId() == R.id.ll_search) {
            TeamMemberSearchListActivity.start(this, teamInfo.getTid(), operationType);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only in pick mode; other modes ignore row taps here.
        if (operationType == 0) {
            Intent intent = new Intent();
            TeamMemberInfo item = (TeamMemberInfo) adapter.getItem(position);
            // A null item still finishes with RESULT_OK and an Intent that has no data extra.
            if (item != null) {
                NimTeamMember member = new NimTeamMember();
                member.setTid(teamId);
                // The account is the uid as a string, and a type extra of 2 goes with the member.
                member.setAccount(String.valueOf(item.getUid()));
                member.setTeamNick(item.getTeamNick());
                intent.putExtra("data", member);
                intent.putExtra("type", 2);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
