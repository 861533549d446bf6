/*
 * Searches one team's members and lets the user act on the matches. init reads the team id and the
 * operation type, looks up the cached TeamInfo and wires the search box. A search fires from the
 * keyboard action or a tap on cancelText, and onSearchResult replaces the adapter's rows. Kick,
 * manager and mute requests send teamInfo's id to the server and patch the matched row and the
 * cached counters on success. A successful kick also posts TeamMembersChangedEvent, which the
 * member list screen uses to reload. In operation type 0, tapping a row returns that member to the
 * caller.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.binding.TeamMemberSearchListActivityBinding;
import com.pelmebex.moshen.group.event.TeamMembersChangedEvent;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.adapter.TeamMemberListAdapter;
import com.pelmebex.moshen.team.bean.NimTeamMember;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索成员列表
 */
@LayoutId(R.layout.activity_team_member_search_list)
public class TeamMemberSearchListActivity
    extends BaseBindingActivity<TeamMemberSearchListActivityBinding> implements TeamMemberListAdapter.MemberOperationListener,
        BaseQuickAdapter.OnItemClickListener {

    private TeamViewModel memberService;
    /**
     * From the EXTRA_ID extra; it is the key for TeamModel's cache and the tid set on returned
     * members.
     */
    private String teamId;
    private int operationType;
    private TeamMemberListAdapter memberAdapter;

    /**
     * Cached TeamInfo; its getId() is the id sent to the server, and its counters are adjusted
     * after manager and mute changes.
     */
    private TeamInfo teamInfo;

    /**
     * 搜索条件变化监听器
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // searchButton clears the input, so it is shown only while there is text to clear.
            if (TextUtils.isEmpty(editable.toString())) {
                mBinding.searchButton.setVisibility(View.GONE);
            } else {
                mBinding.searchButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * context must be an Activity, because it is cast to start this screen for a result with
     * request code 16; the team id goes in EXTRA_ID.
     */
    public static void start(Context context, String teamId, int operationType) {
        Intent starter = new Intent(context, TeamMemberSearchListActivity.class);
        starter.putExtra("KEY_OPERATION_TYPE", operationType);
        starter.putExtra("EXTRA_ID", teamId);
        ((Activity) context).startActivityForResult(starter, 16);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action or an Enter key event triggers a search; other actions return
        // false so the system handles them.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // 检索动作
        if (searchMembers(v.getText().toString())) {
            // searchMembers returns true for an empty query after its toast; returning false here
            // leaves the keyboard up.
            return false;
        }
        // Once a search has started, the keyboard is hidden and the action is consumed.
        hideIME();
        return true;
    }

    @Override
    public void onMemberOperate(int position, TeamMemberInfo memberInfo, int operate) {
        // Same codes as the member list: 1 kicks, 2 toggles manager, 3 toggles mute; other codes
        // do nothing.
        switch (operate) {
            case 1: // 移除群成员
                getDialogManager().showOkCancelDialog(getString(R.string.dialog_tips_remove_team_member, memberInfo.getNick()), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        // Runs only after the dialog's OK.
                        memberService.kickOutMember(teamInfo.getId(), String.valueOf(memberInfo.getUid())).compose(TeamMemberSearchListActivity.this.bindToLifecycle())
                            .subscribe((s, throwable) -> {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                    toast(throwable.getMessage());
                                } else {
                                    toast("成功移出群");
                                    // Tells other screens, such as the member list, to reload.
                                    EventBusHelper.post(new TeamMembersChangedEvent());
                                    // The row is found by matching id rather than by position and
                                    // removed from the adapter's list; then the whole list is
                                    // redrawn.
                                    Iterator<TeamMemberInfo> iterator = memberAdapter.getData().iterator();
                                    while (iterator.hasNext()) {
                                        TeamMemberInfo m = iterator.next();
                                        if (m.getId().equals(memberInfo.getId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    memberAdapter.notifyDataSetChanged();
                                }
                            });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case 2: // 设置管理员
                // True means grant: any member whose role is not ROLE_TEAM_MANAGER is offered the
                // role.
                boolean isManager = memberInfo.getRole() != TeamMemberInfo.ROLE_TEAM_MANAGER;
                getDialogManager().showOkCancelDialog(isManager ? getString(R.string.dialog_tips_set_manager, memberInfo.getNick()) :
                    getString(R.string.dialog_tips_cancel_set_manager, memberInfo.getNick()), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOk() {
                            memberService.setManager(teamInfo.getId(), String.valueOf(memberInfo.getUid()), isManager)
                                .compose(TeamMemberSearchListActivity.this.bindToLifecycle())
                                .subscribe((s, throwable) -> {
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                        toast(throwable.getMessage());
                                    } else {
                                        // Same update as the member list: role 2 on grant and 3 on
                                        // revoke, with the cached manager count moved by one.
                                        memberInfo.setRole(isManager ? 2 : 3);
                                        if (isManager) {
                                            teamInfo.setManagerCount(teamInfo.getManagerCount() + 1);
                                        } else {
                                            teamInfo.setManagerCount(teamInfo.getManagerCount() - 1);
                                        }
                                        memberAdapter.notifyItemChanged(position);
                                    }
                                });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                break;
            case 3:
                // Unmuting happens at once; muting asks first.
                if (memberInfo.isDisable()) {
                    applyMuteState(memberInfo, false, position);
                } else {
                    getDialogManager().showOkCancelDialog(getString(R.string.dialog_tips_mute_team_member, memberInfo.getNick()), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOk() {
                            applyMuteState(memberInfo, true, position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        memberService = new TeamViewModel();
        operationType = getIntent().getIntExtra("KEY_OPERATION_TYPE", 0);
        teamId = getIntent().getStringExtra("EXTRA_ID");
        // teamId must be in the cache, because teamInfo is dereferenced in every server call.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);
        memberAdapter = new TeamMemberListAdapter(this, operationType);
        mBinding.resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.resultList.setAdapter(memberAdapter);
        memberAdapter.setOperationListener(this);
        memberAdapter.setOnItemClickListener(this);
        // The header is inflated without a parent and added to the adapter above the results.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        memberAdapter.addHeaderView(headerView);
        mBinding.searchInput.addTextChangedListener(searchWatcher);
        // Makes the keyboard show a search key, which onEditorAction matches.
        mBinding.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBinding.searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // Hidden at the start because the input is empty.
        mBinding.searchButton.setVisibility(View.GONE);
        mBinding.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mBinding.backButton.getId()) {
            // The keyboard is hidden before the screen closes.
            hideIME();
            finish();
        } else if (id == mBinding.cancelText.getId()) {
            // Tapping cancelText runs the search with the current text; on an empty query it
            // returns before hiding the keyboard.
            if (searchMembers(mBinding.searchInput.getText()
                .toString())) {
                return;
            }
            hideIME();
        } else if (id == mBinding.searchButton.getId()) {
            // Clears the query; the watcher then hides this button.
            mBinding.searchInput.setText("");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only pick mode returns a result; with a null item, an Intent without data is still
        // returned.
        if (operationType == 0) {
            Intent intent = new Intent();
            TeamMemberInfo item = (TeamMemberInfo) adapter.getItem(position);
            if (item != null) {
                NimTeamMember member = new NimTeamMember();
                member.setTid(teamId);
                // Uses the item's account field, and adds no type extra.
                member.setAccount(item.getAccount());
                member.setTeamNick(item.getTeamNick());
                intent.putExtra("data", member);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 搜索群成员，输入为空时返回 true
     */
    private boolean searchMembers(String query) {
        // Empty input shows a prompt and returns true, so callers skip hiding the keyboard.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.show("请输入搜索内容!");
            return true;
        }
        showLoading();
        // The query is sent with teamInfo's id and a third argument of 1.
        memberService.queryErbanNo(teamInfo.getId(), query, 1).compose(this.bindToLifecycle()).subscribe(this::onSearchResult);
        return false;
    }

    private void onSearchResult(List<TeamMemberInfo> infos, Throwable throwable) throws Exception {
        // The loading state is cleared in every branch.
        hideStatus();
        if (throwable != null) {
            throwable.printStackTrace();
            // A failure shows the error page and an empty result shows no data; only a non-empty
            // result replaces the adapter's rows.
            showPageError(0);
        } else if (!CollectionUtils.isEmpty(infos)) {
            memberAdapter.setNewData(infos);
        } else {
            showNoData();
        }
    }

    private void applyMuteState(TeamMemberInfo memberInfo, boolean mute, int pos) {
        // Same mute request as the member list, keyed by teamInfo's id.
        memberService.muteMember(teamInfo.getId(), String.valueOf(memberInfo.getUid()), mute)
            .compose(this.bindToLifecycle())
            .subscribe(((s, throwable) -> onMuteResult(memberInfo, mute, pos, s, throwable)));
    }

    private void onMuteResult(TeamMemberInfo memberInfo, boolean mute, int pos, String s, Throwable throwable)
        throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
            // Fixed failure message, with no local change.
            toast("操作失败");
        } else {
            memberInfo.setDisable(mute);
            if (mute) {
                // For example, 1 muted member becomes 2 on a mute, or 0 on an unmute.
                teamInfo.setDisabledCount(teamInfo.getDisabledCount() + 1);
            } else {
                teamInfo.setDisabledCount(teamInfo.getDisabledCount() - 1);
            }
            // pos is the position the adapter reported when the operation began.
            memberAdapter.notifyItemChanged(pos);
        }
    }
}
