/*
 * The presenter owns the paging. A swipe or the first load calls refresh, the list's load-more
 * calls loadNextPage, and results come back through showGames with their page number. A failed
 * request comes back through showGameJoinResult, which tells the list whether the failed page was
 * the first or a later one.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.contract.FamilyGameView;
import com.pelmebex.moshen.family.presenter.FamilyGameListPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyGameListAdapter;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * The games of the user's family (from the family home and the family chat's game action), paged;
 * a game opens its page.
 */
@PresenterClass(FamilyGameListPresenter.class)
public class FamilyGameListActivity extends BaseMvpActivity<FamilyGameView, FamilyGameListPresenter> implements FamilyGameView {

    private SwipeRefreshLayout refreshLayout;
    private FamilyGameListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyGameListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_game_list);
        initTitleBar(getString(R.string.family_game_title_part_f));
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(() -> getMvpPresenter().refresh());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FamilyGameListAdapter(this, null);
        adapter.setOnItemClickListener((a, view, position) -> {
            FamilyGameInfo game = adapter.getData().get(position);
            // Games with no link do nothing on tap.
            if (!TextUtils.isEmpty(game.getLink())) CommonWebViewActivity.start(this, game.getLink());
        });
        adapter.setOnLoadMoreListener(() -> getMvpPresenter().loadNextPage(), recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        getMvpPresenter().refresh();
    }

    @Override
    public void showGames(List<FamilyGameInfo> info, int page) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces everything and picks the empty or content state. Later pages are only
        // appended, and a null later page adds nothing.
        if (page == 1) {
            adapter.setNewData(info);
            if (info == null || info.isEmpty()) showNoData("暂无游戏");
            else hideStatus();
        } else if (info != null) {
            adapter.addData(info);
        }
        // A page of fewer than 20 games is taken as the last. 20 games keep paging open; 13 games
        // or a null list end it and hide the end footer.
        if (info == null || info.size() < 20) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }

    /** A failed load: the message and the page that failed. */
    @Override
    public void showGameJoinResult(String message, int result) {
        refreshLayout.setRefreshing(false);
        toast(message);
        // A failed later page marks the load-more footer as failed so it can be retried; a failed
        // first page only toasts.
        if (result > 1) adapter.loadMoreFail();
    }
}
