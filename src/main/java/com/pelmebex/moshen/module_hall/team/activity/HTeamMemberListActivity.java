/*
 * Shows a paged list of a team's members, and the list type passed in the launching intent picks
 * what tapping a row or its operation button does. With type 0 the screen is for browsing and
 * removing members, type 1 is for muting, type 2 is for managers, and type 3 is for picking one
 * member to hand back to the caller. Each page loaded through getSingle replaces the member,
 * manager and mute counts with the server's totals. Successful operations adjust those counts
 * locally, and updateInfoText shows the one that fits the mode. createAdapter reads listType and
 * myRole, so onCreate assigns both before setRecyclerListener hands this activity to the list.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.HTeamMember;
import com.pelmebex.core.module_hall.hall.bean.ListHTeamMember;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.module_hall.team.event.HteamMemberNumChangeEvent;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.moshen.base.list.IRecyclerListener;
import com.pelmebex.moshen.base.list.LineColorDecoration;
import com.pelmebex.moshen.base.list.RefreshRecyclerView;
import com.pelmebex.moshen.base.list.StatusResources;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.hall.team.adapter.TeamMemberAdapter;
import com.pelmebex.moshen.team.bean.NimTeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HTeamMemberListActivity extends BaseActivity implements IRecyclerListener<HTeamMember, BaseViewHolder> {
    @BindView(R.id.tv_list_info)
    TextView tvListInfo;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView<ActivityEvent, HTeamMember, BaseViewHolder> refreshRecyclerView;
    /**
     * Mode read from the intent extra: 0 all members, 1 mute, 2 managers, 3 pick one member and
     * return it; any other value behaves like 0 only in the header text.
     */
    private int listType;
    private HTeamInfo teamInfo;

    /**
     * Counters are overwritten on every page load and changed by one after each successful
     * operation, so the header stays current without a reload.
     */
    private int memberCount; // 成员数量
    private int managerCount; // 管理员数量
    private int muteCount; // 禁言数量

    /**
     * A value of 1 or 2 grants the add and remove buttons in mode 0; it is also passed to the
     * adapter.
     */
    private int myRole; // 我的角色
    private TeamMemberAdapter adapter;

    @Override
    public CommonAdapter<HTeamMember, BaseViewHolder> createAdapter(Context context) {
        // Only the iv_operation view inside a row fires the child click, which is routed to the
        // mute, manager or kick action by mode.
        adapter = new TeamMemberAdapter(R.layout.item_hteam_member_common, listType, myRole);
        adapter.setOnItemClickListener((holder, item, position) -> onMemberItemClick(context, holder, item, position))
                .addChildClickIds(R.id.iv_operation)
                .setOnItemChildClickListener((holder, position, data, key) -> onMemberChildClick(holder, position, data, key));
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hteam_member_list);
        ButterKnife.bind(this);
        // Registration comes before the null check, so an early finish still reaches onDestroy's
        // unregister with a matching register.
        EventBus.getDefault().register(this);
        teamInfo = (HTeamInfo) getIntent().getSerializableExtra("extra_data_bean");
        // A missing extra defaults to 0, the plain member list.
        listType = getIntent().getIntExtra("extra_hteam_list_type", 0);

        if (teamInfo == null) {
            toast("群信息为空");
            finish();
            return;
        }

        String titleStr = "查看群成员";
        // Mode 3 keeps the default title.
        if (listType == 2) { // 群管理
            titleStr = "选择群管理";
        } else if (listType == 1) { // 禁言
            titleStr = "设置禁言";
        }
        initTitleBar(titleStr);

        myRole = teamInfo.getRole();
        boolean isOwnerOrManager = myRole == 1 || myRole == 2;
        // 群主或管理员才显示操作按钮
        if (listType == 0 && isOwnerOrManager) {
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_add_hteam_member) {
                @Override
                public void performAction(View view) {
                    // Passes mode 1 and this team's chat id to the member picker.
                    SelectTeamMemberActivity.launch(context, 1, teamInfo.getChatId());
                }
            });
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_remove_hteam_member) {
                @Override
                public void performAction(View view) {
                    // Only switches rows into removal mode; the actual kick runs when a row's
                    // operation button is tapped, through kickMember.
                    adapter.setRemovable(true);
                    refreshRecyclerView.getWrapper().notifyDataSetChanged();
                }
            });
        }

        // Shows zero counts until the first page arrives.
        updateInfoText();
        refreshRecyclerView.addItemDecoration(new LineColorDecoration(this, R.color.line_color, 15, 15));
        // 50 is the pageSize later passed to getSingle.
        refreshRecyclerView.setPageSize(50);
        refreshRecyclerView.setRecyclerListener(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In mode 3 the tapped member is returned as a NimTeamMember with type 2 and an empty tid if
     * the caller gave none. In mode 0, a tap opens the profile only while not in removal mode.
     * Modes 1 and 2 ignore row taps.
     */
    private void onMemberItemClick(Context context, BaseViewHolder holder, HTeamMember item, int position) {
        if (item == null) {
            return;
        }
        if (listType == 3) {
            Intent intent = new Intent();
            NimTeamMember teamMember = new NimTeamMember();
            String tid = getIntent().getStringExtra("extra_tid");
            if (tid == null) {
                tid = "";
            }
            teamMember.setTid(tid);
            teamMember.setAccount(String.valueOf(item.getUid()));
            teamMember.setTeamNick(item.getNick());
            intent.putExtra("data", teamMember);
            intent.putExtra("type", 2);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (listType == 0 && !adapter.isRemovable()) {
            Navigator.openUserInfo(context, item.getUid());
        }
    }

    /**
     * Position and key are ignored; the mode alone chooses the action.
     */
    private void onMemberChildClick(BaseViewHolder holder, int position, HTeamMember data, int key) {
        handleMemberChildClick(holder, data);
    }

    private void handleMemberChildClick(BaseViewHolder holder, HTeamMember item) {
        // Mode 3 has no child action.
        if (listType == 2) {
            toggleManager(item);
        } else if (listType == 1) {
            banMember(item);
        } else if (listType == 0) {
            kickMember(item);
        }
    }

    @Override
    public Single<List<HTeamMember>> getSingle(int page, int pageSize) {
        return HTeamModel.get().getAllMembers(teamInfo.getChatId(), page, pageSize)
                .flatMap(this::toMemberList);
    }

    /**
     * A null member list becomes an empty one so the list receives a page instead of null. The
     * counts come from the server each time, so a local change such as muteCount going from 4 to 5
     * is replaced by whatever the next load reports.
     */
    private SingleSource toMemberList(ListHTeamMember listHTeamMember) throws Exception {
        List<HTeamMember> members = listHTeamMember.getMembers();
        if (members == null) {
            members = new ArrayList<>();
        }
        memberCount = listHTeamMember.getCount();
        muteCount = listHTeamMember.getMuteCount();
        managerCount = listHTeamMember.getManagerCount();
        updateInfoText();
        return Single.just(members);
    }

    private void banMember(HTeamMember item) {
        // Unmuting is sent at once; only muting asks for confirmation first.
        if (item.isBannedStatus()) {
            HTeamModel.get().banHteamMember(item.getChatId(), item.getUid(), false).compose(bindToLifecycle()).subscribe(new BeanObserver<String>() {
                @Override
                public void onSuccess(String response) {
                    item.setBannedStatus(false);
                    // The item and the counter change only after the server accepts, so a failed
                    // request leaves the row and the header untouched.
                    muteCount--;
                    updateInfoText();
                    refreshRecyclerView.getWrapper().notifyDataSetChanged();
                }

                @Override
                public void onErrorMsg(String msg) {
                    toast(msg);
                }
            });
        } else {
            MessageView.SpanTextBuilder spanTextBuilder = new MessageView.SpanTextBuilder(null);
            spanTextBuilder
                    .appendText("禁言后不能在群里发消息，确定禁言 ")
                    .appendStyledText(item.getNick(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .appendText(" 吗？");
            getDialogManager().showOkCancelDialog(spanTextBuilder.build(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    HTeamModel.get().banHteamMember(item.getChatId(), item.getUid(), true).compose(bindToLifecycle()).subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String response) {
                            item.setBannedStatus(true);
                            muteCount++;
                            updateInfoText();
                            refreshRecyclerView.getWrapper().notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            toast(msg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void toggleManager(HTeamMember item) {
        MessageView.SpanTextBuilder spanTextBuilder = new MessageView.SpanTextBuilder(null);
        // The prompt wording follows the member's role at the moment of the tap.
        if (item.isAdmin()) {
            spanTextBuilder
                    .appendText("确认取消 ")
                    .appendStyledText(item.getNick(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .appendText(" 的管理员身份吗？");
        } else {
            spanTextBuilder
                    .appendText("确认设 ")
                    .appendStyledText(item.getNick(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .appendText(" 为管理员吗？");
        }
        getDialogManager().showOkCancelDialog(spanTextBuilder.build(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                (item.isAdmin() ? HTeamModel.get().removeHteamManager(item.getChatId(), item.getUid())
                        : HTeamModel.get().setHteamManager(item.getChatId(), item.getUid()))
                        .compose(bindToLifecycle()).subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        toast(response);
                        // isAdmin is read before setRoleType changes it, so this branch matches
                        // the request chosen in onOk: a demotion sets role type 3, a promotion
                        // sets role type 2.
                        if (item.isAdmin()) {
                            managerCount--;
                            item.setRoleType(3);
                        } else {
                            managerCount++;
                            item.setRoleType(2);
                        }
                        updateInfoText();
                        refreshRecyclerView.getWrapper().notifyDataSetChanged();

                        // 成功后更新群详情
                        HTeamModel.get().getDetailHTeamInfo(teamInfo.getTid()).subscribe();
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        toast(msg);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void kickMember(HTeamMember item) {
        MessageView.SpanTextBuilder spanTextBuilder = new MessageView.SpanTextBuilder(null);
        spanTextBuilder
                .appendText("确认把 ")
                .appendStyledText(item.getNick(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                .appendText(" 移出群吗？");
        getDialogManager().showOkCancelDialog(spanTextBuilder.build(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // The uid is sent as a string. doOnSuccess runs before the observer's onSuccess,
                // so the team detail request starts before the row is removed.
                HTeamModel.get().kickHteamMember(item.getChatId(), String.valueOf(item.getUid()))
                        .compose(bindToLifecycle())
                        .doOnSuccess(s -> refreshTeamDetail(s))
                        .subscribe(new BeanObserver<String>() {
                            @Override
                            public void onSuccess(String response) {
                                // Leaves removal mode after one kick. The row is found by indexOf,
                                // so if a reload has already dropped it, only the count changes.
                                adapter.setRemovable(false);
                                if (adapter.getData().contains(item)) {
                                    int idx = adapter.getData().indexOf(item);
                                    adapter.getData().remove(idx);
                                }
                                refreshRecyclerView.getWrapper().notifyDataSetChanged();
                                // 成员数减1
                                memberCount--;
                                updateInfoText();
                            }

                            @Override
                            public void onErrorMsg(String msg) {
                                toast(msg);
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Cancelling also leaves removal mode, so each kick needs the remove button to be
                // tapped again.
                adapter.setRemovable(false);
                refreshRecyclerView.getWrapper().notifyDataSetChanged();
            }

            private void refreshTeamDetail(String s) throws Exception {
                // 成功后更新群详情
                HTeamModel.get().getDetailHTeamInfo(teamInfo.getTid()).subscribe();
            }
        });
    }

    /**
     * A request code of 0 starts the screen without expecting a result.
     */
    public static void start(Activity activity, HTeamInfo hTeamInfo, int listType) {
        startWithRequestCode(activity, hTeamInfo, listType, 0);
    }

    public static void startWithRequestCode(Activity activity, HTeamInfo hTeamInfo, int listType, int requestCode) {
        Intent intent = new Intent(activity, HTeamMemberListActivity.class);
        intent.putExtra("extra_data_bean", hTeamInfo);
        intent.putExtra("extra_hteam_list_type", listType);
        // Only a positive code uses startActivityForResult, which is how mode 3 callers receive
        // the picked member.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    private void updateInfoText() {
        // Mode 3 falls through to the total member count.
        if (listType == 1) { // 禁言
            tvListInfo.setText(getResources().getString(R.string.lu_hteam_has_mute_num, muteCount));
        } else if (listType == 2) { // 群管理
            tvListInfo.setText(getResources().getString(R.string.lu_hteam_manager_num, managerCount));
        } else { // 全部
            tvListInfo.setText(getResources().getString(R.string.lu_hteam_num, memberCount));
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves removal mode, and the next one closes the screen. The
        // null check covers a press before createAdapter has run.
        if (adapter != null && adapter.isRemovable()) {
            adapter.setRemovable(false);
            refreshRecyclerView.getWrapper().notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHteamMemberNumChange(HteamMemberNumChangeEvent event) {
        refreshRecyclerView.onRefreshList();

        // 更新群详情
        if (teamInfo != null) {
            HTeamModel.get().getDetailHTeamInfo(teamInfo.getTid()).subscribe();
        }
    }

    @Override
    public int getEmptyResId() {
        // The empty state reuses the failure icon.
        return StatusResources.getFailureIcon(this);
    }

    @Override
    public String getEmptyTips() {
        return StatusResources.getEmptyTips(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }
}
