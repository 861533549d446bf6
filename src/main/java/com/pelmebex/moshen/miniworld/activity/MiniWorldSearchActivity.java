/*
 * Searches worlds by keyword and shows the results in a list that loads more pages as it scrolls.
 * A tap on the search view reads and trims the keyword, resets the page to 1 and asks the
 * presenter. Scrolling to the end asks for the next page with the same keyword. The presenter
 * answers through showWorldList, showNoData, showLoading and hideLoading, and these drive the
 * adapter's load-more state.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.view.MiniWorldWorldView;
import com.pelmebex.moshen.miniworld.adapter.MiniWorldListAdapter;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldSearchPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * Searches mini worlds by name (MiniWorldSearchPresenter, 20 a page); a result opens the world's guest page.
 */
@PresenterClass(MiniWorldSearchPresenter.class)
public class MiniWorldSearchActivity extends BaseMvpActivity<MiniWorldWorldView, MiniWorldSearchPresenter>
        implements MiniWorldWorldView {

    private EditText searchEdit;
    private MiniWorldListAdapter adapter;
    /**
     * Kept between calls, so every later page is fetched with the keyword of the last search, even
     * if the text field has changed since.
     */
    private String keyword;
    /**
     * 1-based page counter: the first search uses 1 and each load-more raises it before the
     * request, so the second page asked for is 2.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MiniWorldSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_world_search);
        initTitleBar("搜索世界");
        searchEdit = findViewById(R.id.search_edit);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MiniWorldListAdapter(null);
        adapter.setOnItemClickListener((a, view, position) -> {
            MiniWorldInfo info = adapter.getItem(position);
            // Only rows that exist open a page; the world's numeric id is passed on as a String.
            if (info != null) MiniWorldGuestPageActivity.start(this, String.valueOf(info.getId()));
        });
        adapter.setOnLoadMoreListener(() -> getMvpPresenter().searchWorlds(keyword, ++page), recyclerView);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Surrounding spaces are dropped, so a keyword of spaces alone counts as empty.
        keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入搜索内容");
            return;
        }
        // A new search always starts again from page 1, whatever had been paged before.
        page = 1;
        getMvpPresenter().searchWorlds(keyword, page);
    }

    @Override
    public void showLoading() {
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showNoData() {
        // Old results are cleared before the empty state shows, so an earlier search's results do
        // not stay under it.
        adapter.setNewData(null);
        super.showNoData("没有找到相关的世界");
    }

    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
    }

    @Override
    public void showWorldList(List<MiniWorldInfo> worldInfoList, boolean isLoadMore, boolean haveMore) {
        // Removes any empty-state view left by an earlier search that found nothing.
        hideStatus();
        // the presenter passes true for the first page
        if (isLoadMore) adapter.setNewData(worldInfoList);
        else adapter.addData(worldInfoList);
        // haveMore decides whether the adapter waits for another scroll or shows the end of the
        // list.
        if (haveMore) adapter.loadMoreComplete();
        else adapter.loadMoreEnd(true);
    }
}
