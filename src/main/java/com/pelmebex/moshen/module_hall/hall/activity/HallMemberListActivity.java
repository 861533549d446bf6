/*
 * Lists the members of a hall page by page. hallId and hallName come from the Intent, the name
 * becomes the title, and HallModel.getAllMembers is called with pageNum and a fixed page size of
 * 20. RecyclerListHelper owns the adapter, layout manager, swipe refresh and empty view, and
 * receives results and errors through handleData/handleError with a flag saying whether the load
 * was a refresh. Pull-to-refresh restarts at page 1 and load-more asks for the next page. Tapping
 * an item child opens that member's profile, and the member-count label is replaced from the count
 * in every response.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.AdminListPresenter;
import com.pelmebex.moshen.pager.EmptyViewHelper;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.image.RecyclerListHelper;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;

@PresenterClass(AdminListPresenter.class)
public class HallMemberListActivity extends BaseActivity {


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_hall_member_num)
    TextView tvHallMemberNum;

    private String hallName;
    private long hallId;
    private GroupMemberListAdapter adapter;

    /**
     * Page number of the last request, starting at 1.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private RecyclerListHelper<MemberInfo> pagingHelper;

    private void onRefresh() {
        loadMembers(true);
    }

    /**
     * compose(bindToLifecycle()) ties the request to the activity's lifecycle. The refresh flag is
     * carried into both handlers so that the helper can decide whether to replace or append the
     * list.
     */
    @SuppressLint("CheckResult")
    private void loadMembers(boolean refresh) {
        // pageNum is advanced before the request; a failed load-more steps it back, so the retry
        // asks for the same page.
        pageNum = refresh ? 1 : pageNum + 1;
        HallModel.get().getAllMembers(hallId, pageNum, pageSize)
                .compose(bindToLifecycle())
                .doOnError(throwable -> onLoadFailed(refresh, throwable))
                .subscribe(listMemberInfo -> onMembersLoaded(refresh, listMemberInfo));
    }

    /**
     * Example: after page 3 has loaded, load-more requests 4; if that fails, pageNum goes back to
     * 3 so the next load-more asks for 4 again. A failed refresh leaves pageNum at 1.
     */
    private void onLoadFailed(boolean refresh, Throwable throwable) throws Exception {
        if (!refresh) pageNum--;
        pagingHelper.handleError(refresh);
    }

    /**
     * The count label is overwritten on every page, so it shows the total from the latest
     * response.
     */
    private void onMembersLoaded(boolean refresh, ListMemberInfo listMemberInfo) throws Exception {
        tvHallMemberNum.setText(String.valueOf(listMemberInfo.getCount()));
        pagingHelper.handleData(listMemberInfo.getMembers(), refresh);
    }

    /**
     * The member is read by position from the activity's adapter; a null item is ignored.
     */
    private void onMemberItemClick(BaseQuickAdapter adapter1, View view, int position) {
        MemberInfo memberInfo = adapter.getItem(position);
        if (memberInfo != null) {
            UserInfoActivity.UserInfoLauncher.start(context, memberInfo.getUid());
        }
    }

    private void onLoadMore() {
        loadMembers(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_member_list);
        ButterKnife.bind(this);

        hallName = getIntent().getStringExtra("hallName");
        hallId = getIntent().getLongExtra("hallId", 0);
        initWhiteTitleBar(hallName);
        // Starts with no data; the first page arrives through the load at the end of onCreate.
        adapter = new GroupMemberListAdapter(this, null);

        pagingHelper = new RecyclerListHelper.Builder<MemberInfo>()
                .setAdapter(adapter)
                .setLayoutManager(new LinearLayoutManager(this))
                .setPageSize(pageSize)
                .setEmptyView(EmptyViewHelper.createEmptyView(context, "暂无成员"))
                .setSwipeRefreshLayout(refreshLayout)
                .setRecyclerView(recyclerView)
                .build();

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMemberItemClick(adapter, view, position);
        });

        adapter.setOnLoadMoreListener(() -> {
            onLoadMore();
        }, recyclerView);

        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });

        // The first load is a refresh, so it requests page 1.
        loadMembers(true);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
