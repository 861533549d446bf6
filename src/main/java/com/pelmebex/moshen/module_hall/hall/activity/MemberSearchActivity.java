package com.pelmebex.moshen.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;

import java.util.List;

/**
 * Searches the members of the current user's hall or clan by nick or ID; a result opens the
 * member's page.
 */
public class MemberSearchActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;
    private EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private GroupMemberListAdapter adapter;
    private String query = "";
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemberSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_member_manage_part_f);
        initWhiteTitleBar("搜索成员");
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnabled(false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberListAdapter(this, null);
        adapter.setOnItemClickListener((a, view, position) ->
                Navigator.openUserInfo(this, adapter.getData().get(position).getUid()));
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast("请输入搜索内容!");
            return;
        }
        KeyboardUtils.hideKeyboard(this, searchEdit);
        query = text;
        load(true);
    }

    @SuppressLint("CheckResult")
    private void load(boolean refresh) {
        page = refresh ? 1 : page + 1;
        HallModel.get().queryMembers(query, page, PAGE_SIZE)
                .compose(RxHelper.bindActivity(this))
                .subscribe((info, throwable) -> onLoaded(refresh, info, throwable));
    }

    private void onLoaded(boolean refresh, ListMemberInfo info, Throwable throwable) {
        if (throwable != null) {
            toast(throwable.getMessage());
            if (!refresh) adapter.loadMoreFail();
            return;
        }
        List<MemberInfo> members = info.getMembers();
        if (refresh) {
            adapter.setNewData(members);
            if (members == null || members.isEmpty()) showNoData("没有找到该成员");
            else hideStatus();
        } else if (members != null) {
            adapter.addData(members);
        }
        if (members == null || members.size() < PAGE_SIZE) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }
}
