/*
 * Lists a hall's members in pages of 20 with pull-to-refresh and load-more, and removes one after
 * a confirmation dialog. loadMembers picks the page, and onMembersLoaded fills or extends the
 * adapter and sets the paging footer. A confirmed removal goes to RemoveMemberPresenter, with the
 * uid kept in removingUid. The presenter answers through onRemoveSuccess or onRemoveFailed, which
 * drop that row and clear removingUid.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.hall.view.RemoveMemberView;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.RemoveMemberPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * A hall's members, each with a remove button (the "remove members" right of the hall's manage
 * menu): a tap asks for confirmation, then removes the member from the hall.
 */
@PresenterClass(RemoveMemberPresenter.class)
public class RemoveMemberListActivity extends BaseMvpActivity<RemoveMemberView, RemoveMemberPresenter>
        implements RemoveMemberView {

    private static final int PAGE_SIZE = 20;
    private GroupMemberListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private long hallId;
    /**
     * The 1-based page of the last request. loadMembers sets it before asking, and onMembersLoaded
     * steps it back if a load-more fails.
     */
    private int page = 1;
    /** The member whose removal was confirmed, until the answer comes. */
    private long removingUid = -1;

    public static void start(long hallId, Context context) {
        context.startActivity(new Intent(context, RemoveMemberListActivity.class).putExtra("hallId", hallId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_member_manage_part_f);
        initWhiteTitleBar("移除成员");
        findViewById(R.id.ll_search).setVisibility(View.GONE);
        // A missing extra gives hallId 0, which is still sent to getAllMembers.
        hallId = getIntent().getLongExtra("hallId", 0);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> loadMembers(true));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this, null);
        adapter.setMode(1);
        adapter.setOnItemChildClickListener(this::onMemberChildClick);
        adapter.setOnLoadMoreListener(() -> loadMembers(false), recyclerView);
        recyclerView.setAdapter(adapter);
        loadMembers(true);
    }

    @SuppressLint("CheckResult")
    private void loadMembers(boolean refresh) {
        // A refresh restarts at page 1, and a load-more asks for the next page, e.g. page 2 after
        // the first 20 rows.
        page = refresh ? 1 : page + 1;
        HallModel.get().getAllMembers(hallId, page, PAGE_SIZE)
                .compose(RxHelper.bindActivity(this))
                .subscribe((info, throwable) -> onMembersLoaded(refresh, info, throwable));
    }

    private void onMembersLoaded(boolean refresh, ListMemberInfo info, Throwable throwable) {
        refreshLayout.setRefreshing(false);
        if (throwable != null) {
            toast(throwable.getMessage());
            // A failed refresh shows the network error page. A failed load-more undoes the page
            // step, so if page 2 fails, page goes back to 1 and the retry asks for 2 again.
            if (refresh) showNetworkErr();
            else {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        List<MemberInfo> members = info.getMembers();
        if (refresh) {
            // setNewData replaces every row, so a refresh also drops the rows added by earlier
            // load-mores.
            adapter.setNewData(members);
            if (members == null || members.isEmpty()) showNoData();
            else hideStatus();
        } else if (members != null) {
            adapter.addData(members);
        }
        // A short page means the end. For example, 13 members are fewer than 20, so loading more
        // stops and the end footer stays hidden, while a full page of 20 leaves more to load.
        if (members == null || members.size() < PAGE_SIZE) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }

    private void onMemberChildClick(BaseQuickAdapter a, View view, int position) {
        // Only the remove button acts. A position past the current data is ignored, as the list
        // may have changed since the tap.
        if (view.getId() != R.id.iv_remove || position >= adapter.getData().size()) return;
        MemberInfo member = adapter.getData().get(position);
        CharSequence message = getMvpPresenter().buildRemoveMessage(this, member.getRoleType(), member.getNick());
        getDialogManager().showTitledOkCancelDialog("提示", message, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // removingUid is set just before the request, so onRemoveSuccess can find the row
                // by uid instead of by a position that may have moved.
                removingUid = member.getUid();
                getMvpPresenter().removeMember(hallId, member.getUid());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onRemoveSuccess(String msg) {
        List<MemberInfo> data = adapter.getData();
        // The row is found by uid, and if it is no longer shown nothing is removed.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid() == removingUid) {
                adapter.remove(i);
                break;
            }
        }
        removingUid = -1;
    }

    @Override
    public void onRemoveFailed(String error) {
        removingUid = -1;
        toast(error);
    }
}
