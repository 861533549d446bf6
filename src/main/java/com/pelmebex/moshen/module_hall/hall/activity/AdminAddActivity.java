/*
 * Shows a hall's members; tapping a row asks, through a confirm dialog, to set or remove a role,
 * and AdminAddPresenter sends the change. loadMembers fills the adapter and updates a count of
 * rows whose role type is 2. confirmRoleChange stores the target uid in pendingUid. When the
 * presenter reports success, applyRoleChange flips that member's role between 2 and 3 in place,
 * refreshes the count and clears pendingUid, and an UpdateMemberListEvent is posted on EventBus.
 * hallId comes from the Intent extra set by start.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.module_hall.income.event.UpdateMemberListEvent;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.hall.view.AdminAddView;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.AdminAddPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@PresenterClass(AdminAddPresenter.class)
public class AdminAddActivity extends BaseMvpActivity<AdminAddView, AdminAddPresenter> implements AdminAddView {
    @BindView(R.id.srl_group)
    SwipeRefreshLayout srlGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private GroupMemberListAdapter adapter;

    private long hallId;
    /**
     * uid that is awaiting a reply; -1 means none. It is set in confirmRoleChange and cleared on
     * cancel and at the end of applyRoleChange.
     */
    private long pendingUid = -1;


    public static void start(Context context, long hallId) {
        Intent intent = new Intent(context, AdminAddActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }


    private void loadMembers() {
        // Requests the members of hallId with the arguments 1 and 500; the subscription is
        // composed with RxHelper.bindActivity for this activity.
        HallModel.get().getAllMembers(hallId, 1, 500)
                .compose(RxHelper.bindActivity(this))
                .subscribe(new BeanObserver<ListMemberInfo>() {
                    @Override
                    public void onSuccess(ListMemberInfo data) {
                        // Both the empty path and the error path end in updateSelectedCount, so
                        // the count text matches the adapter's rows.
                        if (!CollectionUtils.isEmpty(data.getMembers())) {
                            showMembers(data.getMembers());
                        } else {
                            showEmptyHint("no data");
                        }
                        updateSelectedCount();
                    }

                    @Override
                    public void onErrorMsg(String message) {
                        showEmptyHint("no data");
                        updateSelectedCount();
                    }
                });
    }

    public void showEmptyHint(String hint) {
    }

    public void showMembers(List<MemberInfo> members) {
        // setNewData replaces the rows; the callers update the count.
        adapter.setNewData(members);
        adapter.notifyDataSetChanged();
    }

    public void confirmRoleChange(long uid, String nick, boolean remove) {
        // Remembered so the success callback can find the row to update.
        pendingUid = uid;
        String text;
        // remove is true when the tapped member already has role type 2, so the prompt asks to
        // remove; otherwise it asks to set.
        if (!remove) {
            text = "确认设" + nick + "为高管吗?";
        } else {
            text = "确认删除" + nick + "的高管身份吗？";
        }

        SpannableString ss = new SpannableString(text);
        String part = "";
        int startNo, endNo;
        ForegroundColorSpan fcs, fd;
        if (!remove) {
            part = "确认设";
        } else {
            part = "确认删除";
        }
        fcs = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333));
        fd = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor));

        // Highlight the nick between the prefix and the rest of the question
        startNo = part.length();
        // part must repeat the exact prefix used to build text, or the highlight falls on the
        // wrong characters. For example, nick "Ann" in the set case gives a three-character
        // prefix: startNo is 3, endNo is 6, and text has 11 characters. In the remove case the
        // prefix has four characters, so the range is 4 to 7.
        endNo = startNo + nick.length();
        int mlen = text.length();
        ss.setSpan(fcs, 0, startNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The nick range gets the appColor highlight.
        ss.setSpan(fd, startNo, endNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(fcs, endNo, mlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getDialogManager().showOkCancelDialog("提示", ss, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
                // Cancel sends nothing and clears pendingUid.
                pendingUid = -1;
            }

            @Override
            public void onOk() {
                // onOk only sends the request. The rows change when onAdminSet or onAdminRemoved
                // arrives.
                if (!remove) {
                    getMvpPresenter().setAdmin(uid, hallId);
                } else {
                    getMvpPresenter().removeAdmin(uid, hallId);
                }
            }
        });
    }

    private void applyRoleChange() {
        // Skipped when no change is pending, such as after a cancel.
        if (pendingUid != -1) {
            List<MemberInfo> infos = adapter.getData();
            for (MemberInfo info : infos) {
                // Only the first row with the pending uid is changed. Role type 2 becomes 3, 3
                // becomes 2, and any other value is left as is.
                if (info.getUid() == pendingUid) {
                    int currentMode = info.getRoleType();
                    if (currentMode == 2) {
                        info.setRoleType(3);
                    } else if (currentMode == 3) {
                        info.setRoleType(2);
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        updateSelectedCount();
        // Cleared last so the lookup above still sees the pending uid.
        pendingUid = -1;
    }

    private void finishRoleChange() {
        applyRoleChange();
        // Posted after the local update, so subscribers hear of the change once the rows already
        // reflect it.
        EventBus.getDefault().post(new UpdateMemberListEvent());
    }

    private void updateSelectedCount() {
        int selectedCount = 0;
        // With no adapter the count shows 0.
        if (adapter != null) {
            List<MemberInfo> memberInfos = adapter.getData();
            for (MemberInfo info : memberInfos) {
                int currentMode = info.getRoleType();
                if (currentMode == 2) {
                    selectedCount++;
                }
            }
        }
        // Shows how many rows currently have role type 2.
        tvCount.setText("已选择人数:" + selectedCount + "人");
    }

    @Override
    public void onAdminSet(String userNick) {
        // Setting and removing share the same success path through finishRoleChange.
        finishRoleChange();
    }

    @Override
    public void onAdminRemoveError(String hint) {
    }

    @Override
    public void onAdminSetError(String hint) {
        // Shows the presenter's hint; the rows stay as they were.
        toast(hint);
    }

    @Override
    public void onAdminRemoved(String userNick) {
        finishRoleChange();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the activity is started without the extra.
        hallId = intent.getLongExtra("hallId", 0);
        setContentView(R.layout.activity_admin_add);
        ButterKnife.bind(this);
        initWhiteTitleBar("增减高管");
        srlGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, because loadMembers never touches it.
                srlGroup.setRefreshing(false);
                loadMembers();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this, null);
        // This screen passes mode 3 to the adapter; AdminListActivity passes 2 to the same adapter
        // class.
        adapter.setMode(3);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MemberInfo> memberInfos = AdminAddActivity.this.adapter.getData();
                // The size check guards an empty list; position indexes the adapter data directly.
                if (memberInfos.size() > 0) {
                    MemberInfo memberInfo = memberInfos.get(position);
                    // The third argument is remove: it is true when the tapped member has role
                    // type 2.
                    confirmRoleChange(memberInfo.getUid(), memberInfo.getNick(),
                            memberInfo.getRoleType() == 2);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Initial load, done once the adapter is attached.
        loadMembers();
    }
}
