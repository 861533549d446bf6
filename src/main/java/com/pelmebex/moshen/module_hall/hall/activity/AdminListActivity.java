/*
 * Shows the administrators of a hall and reloads them through AdminListPresenter on every resume
 * and on pull-to-refresh. The title bar action opens AdminAddActivity for the same hallId, and
 * tapping a row opens AuthSettingActivity for that member. Because onResume reloads, returning
 * from either screen shows the current list. The presenter answers through showMembers or
 * showMessage.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.hall.view.AdminListView;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.AdminListPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(AdminListPresenter.class)
public class AdminListActivity extends BaseMvpActivity<AdminListView, AdminListPresenter> implements AdminListView {

    @BindView(R.id.srl_group)
    SwipeRefreshLayout srlGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GroupMemberListAdapter adapter;

    private List<MemberInfo> members = new ArrayList<>();

    /**
     * Read from the Intent in onCreate, and 0 if the extra is missing.
     */
    private long hallId;


    public static void start(Context context, long hallId) {
        Intent intent = new Intent(context, AdminListActivity.class);
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }

    private void addAdminAction() {
        // The action is added after initWhiteTitleBar, which this code calls first in onCreate.
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_admin_add) {
            @Override
            public void performAction(View view) {
                AdminAddActivity.start(AdminListActivity.this, hallId);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        // On a message the list is emptied and the no-data state is shown.
        hideStatus();
        showNoData();
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMembers(List<MemberInfo> data) {
        // Ends the pull-to-refresh spinner started by the refresh listener.
        srlGroup.setRefreshing(false);
        hideStatus();
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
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
    protected void onResume() {
        super.onResume();
        // Loads on each resume, including the first one after onCreate, so onCreate starts no load
        // of its own.
        getMvpPresenter().loadAdmins(hallId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        hallId = intent.getLongExtra("hallId", 0);
        setContentView(R.layout.activity_admin_list);
        ButterKnife.bind(this);
        initWhiteTitleBar("高管设置");
        addAdminAction();
        srlGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off in showMembers when the reply arrives.
                getMvpPresenter().loadAdmins(hallId);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this, null);
        // This screen passes mode 2 to the adapter, while AdminAddActivity passes 3.
        adapter.setMode(2);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MemberInfo> memberInfos = AdminListActivity.this.adapter.getData();
                // Guards an empty list before indexing the data by position.
                if (memberInfos.size() > 0) {
                    MemberInfo memberInfo = memberInfos.get(position);
                    AuthSettingActivity.start(AdminListActivity.this, memberInfo, hallId);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }
}
