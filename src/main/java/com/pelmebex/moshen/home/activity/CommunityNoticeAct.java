/*
 * Lists community interaction notices for the current user with pull-to-refresh, paged load-more
 * and a clear-all action, and leaves fetching and deleting to CommunityNoticePresenter. The
 * presenter answers through the CommunityNoticeView callbacks: showNotices with a page of items,
 * showNotice with a status string, hideNotice to empty the list, and showMessage for toasts. Each
 * list callback reads the presenter's current page. On page 1 it stops the refresh spinner and
 * replaces the data; on later pages it closes the load-more footer and appends. Tapping a notice
 * opens its dynamic, and tapping its avatar opens that user's profile.
 */
package com.pelmebex.moshen.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.home.adapter.CommunityNoticeAdapter;
import com.pelmebex.moshen.home.view.CommunityNoticeView;
import com.pelmebex.moshen.home.presenter.CommunityNoticePresenter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.List;

@PresenterClass(CommunityNoticePresenter.class)
public class CommunityNoticeAct extends BaseMvpActivity<CommunityNoticeView, CommunityNoticePresenter> implements CommunityNoticeView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Called when the user confirms clearing the notices.
     */
    public interface ConfirmCallback {
        void onConfirmed();
    }

    private CommunityNoticeAdapter adapter;
    private Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, CommunityNoticeAct.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_notice);
        // ButterKnife fills swipeRefreshLayout and recyclerView here, so it must run after
        // setContentView; the returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        initWhiteTitleBar("全部消息");

        // Clearing asks for confirmation first, and only the dialog's OK button calls
        // clearNotices.
        mTitleBar.addAction(new TitleBar.TextAction("清空", getResources().getColor(R.color.text_normal_c6c6e9)) {
            @Override
            public void performAction(View view) {
                getDialogManager().showOkCancelDialog("清空后所有互动通知将被删除\n" +
                        "确定清空吗?", "确定", () -> clearNotices());

            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> refreshNotices());
        adapter = new CommunityNoticeAdapter();
        // Load-more and child clicks are wired before the adapter is attached; the paging position
        // is read back later through getMvpPresenter().getPage().
        adapter.setOnLoadMoreListener(() -> loadMoreNotices(), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The first load on creation makes the same request as a pull-to-refresh.
        getMvpPresenter().refresh(AuthModel.get().getCurrentUid());
    }

    private void refreshNotices() {
        getMvpPresenter().refresh(AuthModel.get().getCurrentUid());
    }

    private void loadMoreNotices() {
        getMvpPresenter().loadMore(AuthModel.get().getCurrentUid());
    }

    /**
     * Guards against an empty list, an out-of-range position or a null entry before reading the
     * notice, e.g. a click that arrives after a refresh has shrunk the list.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommunityNoticeInfo> list = adapter.getData();
        if (list.size() > 0) {
            if (position < list.size()) {
                CommunityNoticeInfo info = list.get(position);
                if (info == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.cl_community_notice_list:
                        // A tap on the row container opens the dynamic detail with both ids and 4;
                        // a tap on the avatar opens the poster's profile by uid.
                        DynamicDetailActivity.start(this, info.getDynamicId(), info.getWorldId(), 4);
                        break;
                    case R.id.civ_avatar_community_notice_list:
                        UserInfoActivity.UserInfoLauncher.start(this.context, info.getUid());
                        break;
                }
            }
        }
    }

    /**
     * Retry from the status view shows the loading state, then makes the same refresh request as a
     * pull-down.
     */
    private void onRetryClick(View view) {
        showLoading();
        //重新加载listener
        getMvpPresenter().refresh(AuthModel.get().getCurrentUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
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
    public View.OnClickListener getLoadListener() {
        return view -> onRetryClick(view);
    }

    @Override
    public void showNotices(List<CommunityNoticeInfo> list) {
        hideStatus();
        // The page decides the mode. Page 1 is a refresh, so the spinner stops and setNewData
        // replaces the rows. Any later page is a load-more, so the footer completes and addData
        // appends, e.g. page 3 with 10 items adds them after the existing rows.
        int page = getMvpPresenter().getPage();
        if (page == 1 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (page > 1 && adapter != null) {
            adapter.loadMoreComplete();
        }
        if (null != adapter) {
            if (getMvpPresenter().getPage() > 1) {
                adapter.addData(list);
            } else {
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    public void showNotice(String notice) {
        // On page 1 the empty state is shown whatever the notice says.
        if (getMvpPresenter().getPage() == 1) {
            showNoData();
        }
        swipeRefreshLayout.setRefreshing(false);
        // The exact string "无数据" means everything has been loaded, so load-more ends; any other
        // non-empty notice marks load-more as failed, and an empty one changes nothing more.
        if (!TextUtils.isEmpty( notice )){
            if (notice.equals("无数据")) {
                //数据全部加载完毕
                if (null != adapter) {
                    adapter.loadMoreEnd();
                }
            } else {
                if (null != adapter) {
                    //加载失败
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void hideNotice() {
        // Shows the empty state, drops all rows and ends load-more so the footer does not ask for
        // another page.
        showNoData();
        swipeRefreshLayout.setRefreshing(false);
        if (null != adapter) {
            adapter.setNewData(null);
            adapter.loadMoreEnd();
        }
    }

    private void clearNotices(){
        // Passes the current uid to the presenter; the list is updated later through the view
        // callbacks.
        getMvpPresenter().deleteNotice( AuthModel.get().getCurrentUid() );
    }
}
