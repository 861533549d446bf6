/*
 * Screen that lists the users on the current user's blacklist. On create and on reload it shows
 * the loading state and asks the presenter to load the list from BlackListRepository. The
 * presenter then calls showBlackList or showError. An empty list puts a no-data fragment into the
 * status container, with a retry listener. A non-empty list hides the status view and fills the
 * adapter.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

@PresenterClass(BlackListManagePresenter.class)
public class BlackListManageActivity
        extends BaseMvpActivity<BlackListLoadView, BlackListManagePresenter>
        implements BlackListLoadView {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FriendBlackListAdapter adapter;

    private void initViews() {

        // Loading is shown before the request starts, so the result callback always replaces a
        // visible loading state.
        showLoading();

        recyclerView = findViewById(R.id.recycler_view);
        // The adapter is attached before the load starts, so showBlackList always has an adapter
        // to fill.
        adapter = new FriendBlackListAdapter(recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        BlackListManagePresenter presenter = getMvpPresenter();
        if (presenter != null) {
            presenter.loadBlackList();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_black_list_manage);

        initWhiteTitleBar("黑名单");

        initViews();
    }


    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showLoading();
        BlackListManagePresenter presenter = getMvpPresenter();
        if (presenter != null) {
            presenter.loadBlackList();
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
    public void showError(Throwable e) {
        showNetworkErr();
        toast("获取黑名单失败");
    }

    @Override
    public void showNoData(int resId, CharSequence text) {
        // Nothing is done once the activity is no longer valid, which avoids fragment transactions
        // on a screen that is closing.
        if (!checkActivityValid()) {
            return;
        }

        View stub = findViewById(R.id.status_layout);
        // The status container must exist and have a real id, because the fragment transaction
        // needs that id.
        if (stub == null || stub.getId() == -1) {
            return;
        }

        // The fragment is tagged "STATUS_TAG" and replaces any earlier status fragment in the same
        // container. Its retry goes through getLoadListener.
        BaseRetryFragment statusFragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, resId, text);
        statusFragment.setRetryListener(getLoadListener());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(stub.getId(), statusFragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }

    @Override
    public void showBlackList(List<NimUserInfo> userInfoList) {
        // An empty result shows the no-data page instead of an empty list.
        if (CollectionUtils.isEmpty(userInfoList)) {
            showNoData(R.drawable.icon_common_failure, "你的黑名单为空哦!");
        } else {
            hideStatus();
            if (adapter != null) {
                adapter.setNewData(userInfoList);
            }
        }
    }
}
